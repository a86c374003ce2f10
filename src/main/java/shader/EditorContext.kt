package shader

/**
 * The vertex shader source of a program.
 */
class EditorContext(val source: String)
