/*
 * Root model of a serialized file: a version, an optional meta, image and asset library, and an
 * ordered array of operations whose slots may be null. version and operations are lateinit, so
 * equals, hashCode and toString throw UninitializedPropertyAccessException if either is read
 * before being set. getOperation finds an operation by its type, and the KClass overload passes
 * the matching Java class to the Class overload.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

class PESDKFile {
    lateinit var version: IMGLYJsonSemVersion
    var meta: PESDKFileMeta? = null
    @Required var image: PESDKFileImage? = null
    var assetLibrary: PESDKFileAssetLibrary? = null
    lateinit var operations: Array<PESDKFileOperation?>

    fun <T : Any> getOperation(operationClass: KClass<T>): T? = getOperation(operationClass.java)

    /**
     * Returns the first non-null entry whose class is operationClass or a subclass of it, or null
     * if none matches; the unchecked cast holds because of that isAssignableFrom test.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOperation(operationClass: Class<T>): T? {
        return operations.firstOrNull { op ->
            op != null && operationClass.isAssignableFrom(op.javaClass)
        } as T?
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFile
        if (version != other.version) return false
        if (meta != other.meta) return false
        if (image != other.image) return false
        if (assetLibrary != other.assetLibrary) return false
        // Arrays are compared element by element, so both order and null slots must match.
        if (!operations.contentEquals(other.operations)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (assetLibrary?.hashCode() ?: 0)
        result = 31 * result + operations.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFile(version=$version, meta=$meta, image=$image, assetLibrary=$assetLibrary, operations=${operations.contentToString()})"
    }
}
