// Piece of VideoRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into VideoRegistry.java as they compile.
