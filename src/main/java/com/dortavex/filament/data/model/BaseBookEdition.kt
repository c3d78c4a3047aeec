package com.dortavex.filament.data.model

/**
 * Represents the ancestor of [BookEdition]
 * */
abstract class BaseBookEdition
