package unnamed

// The library repository under the name the reader's import task gives it.
typealias BookStorage = LibraryRepository
