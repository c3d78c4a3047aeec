/*
 * Read and write operations on stored content bundles, which b0 implements with SQLite statements.
 * get returns null when no bundle has the id, and setDownloadComplete returns the number of rows
 * it changed.
 */
package com.microsoft.clarity.id;

import com.dortavex.filament.data.model.newdb.ContentBundleEntity;
import java.util.List;

/** ContentBundleDao: the table content_bundle, each bundle and whether it is downloaded. */
public interface a0 {
  /** Inserts a bundle unless one with its id is stored. */
  void insertIfAbsent(ContentBundleEntity bundle);

  /** Replaces every column of the stored bundle with the same id; returns the rows changed. */
  int update(ContentBundleEntity bundle);

  List<ContentBundleEntity> getAll();

  ContentBundleEntity get(long bundleId);

  int setDownloadComplete(long bundleId, boolean complete);

  void delete(long bundleId);
}
