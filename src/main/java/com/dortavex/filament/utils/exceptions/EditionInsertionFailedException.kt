/*
 * Exception subclass carrying only a nullable message passed to Exception.
 */
package com.dortavex.filament.utils.exceptions

class EditionInsertionFailedException(override val message: String?): Exception(message)
