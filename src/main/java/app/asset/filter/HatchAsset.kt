package app.asset.filter

/** A filter that draws the image as pencil hatching. */
class HatchAsset(id: String) : FilterAsset(id)
