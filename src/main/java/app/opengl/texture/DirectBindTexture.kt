package app.opengl.texture

/**
 * A texture that binds itself to the program's sampler instead of being handed to the image program.
 */
interface DirectBindTexture
