package ly.img.android.serializer._3._0._0

import assets.SemVersion
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PESDKFileMappingTest {

    /**
     * This holds a capitalised "Filter", an operation of unknown type, and a brush colour of three
     * components.
     */
    private val json = """
        {"version": "3.1.5", "meta": {"platform": "ios"}, "image": {},
         "operations": [
           {"type": "transform", "options": {"start": {"x": 0.1, "y": 0.2}, "end": {"x": 0.9, "y": 0.8}, "rotation": 0.5}},
           {"type": "Filter", "options": {"identifier": "f1", "intensity": 0.4}},
           {"type": "focus", "options": {"type": "mirrored", "options": {"start": {"x": 0, "y": 0}, "end": {"x": 1, "y": 1}, "size": 0.2, "gradientSize": 0.1, "blurRadius": 0.3}}},
           {"type": "sprite", "options": {"sprites": [
             {"type": "sticker", "options": {"identifier": "s1", "dimensions": {"max": 0.5}, "position": {"x": 0.5, "y": 0.5}, "tintColor": {"rgba": [1, 0, 0, 1]}}},
             {"type": "text", "options": {"fontIdentifier": "font", "text": "hi", "alignment": "left", "position": {"x": 0.1, "y": 0.1}}},
             {"type": "brush", "options": {"paths": [{"points": [{"x": 0, "y": 0}, {"x": 1, "y": 1}], "brush": {"size": 0.1, "hardness": 0.5, "color": {"rgba": [0, 0, 1]}}}]}}
           ]}},
           {"type": "unknown"},
           {"type": "trim", "options": {"startTime": 1.5}}
         ]}
    """

    @Test
    fun readsOperationsSpritesAndFocusByType() {
        // The JSON text is parsed first, then mapped onto the file model.
        val file = FileMapper.readFrom(IMGLYJsonReader.readJson(json))
        // "3.1.5" falls from 3.1.1 up to, but not including, 3.5.0.
        assertTrue(file.version >= SemVersion(3, 1, 1) && file.version < SemVersion(3, 5, 0))
        assertEquals(PESDKFileMeta.Platform.IOS, file.meta?.platform)
        assertEquals(0.5, file.getOperation(PESDKFileTransformOperation::class)!!.options.rotation)
        // "Filter" is read as the filter operation despite its capital letter.
        assertEquals(0.4f, file.getOperation(PESDKFileFilterOperation::class)!!.options.intensity)
        val focus = file.getOperation(PESDKFileFocusOperation::class)!!.options as PESDKFileMirroredFocus
        assertEquals(0.1, focus.options.gradientSize, 0.0)
        // The unknown operation stays in its place as null, so later operations keep their
        // indices.
        assertNull(file.operations[4])
        assertEquals(1.5, file.getOperation(PESDKFileTrimOperation::class)!!.options.startTime)

        val (sticker, text, brush) = file.getOperation(PESDKFileSpriteOperation::class)!!.options.sprites
        assertEquals(0xffff0000.toInt(), (sticker as PESDKFileStickerSprite).options!!.tintColor!!.rgba.value)
        assertEquals(PESDKFileTextSpriteOptions.Alignment.LEFT, (text as PESDKFileTextSprite).options!!.alignment)
        // Three components, [0, 0, 1], read as opaque blue: the missing alpha is taken as full.
        assertEquals(0xff0000ff.toInt(), (brush as PESDKFileBrushSprite).options!!.paths[0].brush.color.rgba.value)
    }

    @Test
    fun writesRequiredValuesAndSkipsDefaults() {
        val file = PESDKFile().apply {
            version = IMGLYJsonSemVersion.parse("3.0.0")
            meta = PESDKFileMeta().apply { platform = PESDKFileMeta.Platform.ANDROID }
            operations = arrayOf(
                PESDKFileOrientationOperation().apply { options.rotation = 90 },
                PESDKFileAdjustmentsOperation()
            )
        }
        val map = FileMapper.writeFrom(file)
        assertEquals("3.0.0", map["version"])
        assertEquals(mapOf("platform" to "android"), map["meta"])
        // image is @Required, so its null is written; assetLibrary is null by default and left out.
        assertTrue(map.containsKey("image") && map["image"] == null)
        assertFalse(map.containsKey("assetLibrary"))
        val (orientation, adjustments) = map["operations"] as List<*>
        // Only the rotation is written; the orientation's other options keep their defaults and
        // are left out.
        assertEquals(mapOf("type" to "orientation", "options" to mapOf("rotation" to 90)), orientation)
        // An operation with all default options still writes an empty options map.
        assertEquals(mapOf("type" to "adjustments", "options" to emptyMap<String, Any?>()), adjustments)
    }
}
