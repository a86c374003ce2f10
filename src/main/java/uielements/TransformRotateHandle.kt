package uielements

/** The handle on a sprite's frame that turns and scales the sprite around its centre. */
class TransformRotateHandle : SpriteTransform.Element(SpriteTransform.ROTATE_HANDLE)
