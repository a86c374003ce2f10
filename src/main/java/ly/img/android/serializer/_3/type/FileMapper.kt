/*
 * Converts between loosely typed trees of maps, lists and scalars and typed objects by reflection,
 * in both directions. FileMapper caches one ObjectReader per class. Each reader scans its class
 * once, when it is built, and turns the public setters, getters and fields into name-keyed
 * lambdas. Reading walks a map and routes each key to its setter, which converts nested values
 * through readObject and the readers of other classes. Writing walks the getters and leaves out
 * values equal to the defaults recorded from a freshly built instance; readFrom and writeFrom
 * apply this to PESDKFile.
 */
package ly.img.android.serializer._3.type

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import license.SdkContext
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Locale
import kotlin.UninitializedPropertyAccessException
import logging.AppLog
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.serializer._3._0._0.PESDKFile

object FileMapper {
	private val mapper = ObjectMapper()
	/**
	 * Cache keyed by class, so the reflective scan in a reader's constructor runs once per class;
	 * nested conversions reuse the cached readers through getReader.
	 */
	private val reader = mutableMapOf<Class<*>, ObjectReader<*>>()

	@Suppress("UNCHECKED_CAST")
	fun <T> getReader(clazz: Class<T>): ObjectReader<T> = reader.getOrPut(clazz) { mapper.reader(clazz) } as ObjectReader<T>

	class ObjectReader<T : Any?>(private val c: Class<T>) {
		companion object {
			/**
			 * Compared against the lowercased simple name, so boxed types match too: Integer gives
			 * "integer", java.lang.Boolean gives "boolean". String is not in the list.
			 */
			private val PRIMITIVE_NAMES = arrayListOf(
				"boolean",
				"byte",
				"short",
				"long",
				"char",
				"int",
				"integer",
				"double",
				"float"
			)

			/**
			 * Method names that readParsableTypes accepts as a way to build a value of a target
			 * type.
			 */
			private val PARSE_METHODS = arrayOf(
				"parse",
				"forValue",
				"parseRaw"
			)
		}

		// Set by init when the class has a public parseRaw or writeRaw method; hasWriter routes
		// writeObject to writeRaw.
		private var hasParser = false
		private var hasWriter = false
		// Overwritten by each setter lambda and array element before it converts, so exception and
		// log messages name the value being converted.
		private var currentParseValueForErrors: String = "Unknown"

		// Property name mapped to its value on a freshly built instance; holds only properties
		// without Required, and writeObject omits values equal to it.
		private val valueDefaultMap = mutableMapOf<String, Any?>()
		// Unconverted getter results, used for default comparison and writeRaw; these entries are
		// not removed by the accessor pairing in init.
		private val valueRawGetMap = mutableMapOf<String, T.() -> Any?>()
		private val valueGetMap = mutableMapOf<String, T.() -> Any?>()
		private val valueSetMap = mutableMapOf<String, T.(Any?) -> Unit>()

		init {
			// Primitive-like, array and enum classes are never scanned; their maps stay empty and
			// readObject/writeObject handle them in their own branches.
			val nameLowerCase = c.simpleName.lowercase(Locale.ROOT)
			if (!PRIMITIVE_NAMES.contains(nameLowerCase)
				&& !c.isArray && !c.isPrimitive && !c.isEnum
			) init()
		}

		// The target name picks the conversion. Boolean targets cast, null or the text "null"
		// yields null, and numbers narrow by Kotlin conversion: 2.7 to "int" gives 2, 65 to "char"
		// gives 'A'. Non-numbers throw IllegalArgumentException.
		private fun convertNumberTo(
			o: Any?,
			c: Class<*>,
			from: Double = -Double.MAX_VALUE,
			to: Double = Double.MAX_VALUE
		): Any? {
			val typeName = c.simpleName.lowercase(Locale.ROOT)
			return when (typeName) {
				"boolean" -> {
					// Throws ClassCastException for anything that is not a Boolean, null included.
					o as Boolean
				}
				else -> {
					if (o == null || o.toString() == "null") {
						null
					} else {
						if (o is Number) {
							when (typeName) {
								"int", "integer" -> o.toInt()
								"long" -> o.toLong()
								"double" -> o.toDouble()
								"float" -> o.toFloat()
								"short" -> o.toShort()
								"byte" -> o.toByte()
								"char" -> o.toInt().toChar()
								else -> throw IllegalArgumentException("$currentParseValueForErrors has a not supported Type $typeName")
							}
						} else {
							if (o is Boolean) {
								throw IllegalArgumentException("Boolean given, but Number required")
							} else {
								throw IllegalArgumentException("$currentParseValueForErrors is not a NumberType it's $o")
							}
						}
					}
				}
			}
		}

		// Order matters: a type with a parse-style method is built that way first, even from a
		// map. Only when that yields null do the null, array, enum, same-type, nested-reader and
		// numeric cases apply.
		private fun readObject(o: Any?, c: Class<*>): Any? {
			val value = readParsableTypes(o, c)
			return when {
				value != null -> value
				o == null -> null
				c.isArray && c.componentType!!.isPrimitive -> readPrimaryArray(o, c)
				c.isArray -> readObjectArray(o, c)
				List::class.java.isAssignableFrom(c) -> {
					throw RuntimeException("List<> type is unsupported, use Array instead. readObject: $o, $c")
				}
				c.isEnum -> {
					// Enum names are upper-cased and '-' and '/' become '_', so "top-left" or
					// "top/left" both select TOP_LEFT.
					java.lang.Enum.valueOf(
						c as Class<out Enum<*>>,
						o.toString().uppercase(Locale.ROOT).replace("-", "_").replace("/", "_")
					)
				}
				// A value that already has the target type, such as a String for a String
				// property, is returned unchanged.
				c.isAssignableFrom(o.javaClass) -> {
					o
				}
				else -> {
					val name = c.simpleName.lowercase(Locale.ROOT)
					if (!PRIMITIVE_NAMES.contains(name)) {
						val objectReader = getReader(c)

						when {
							objectReader.hasParser -> {
								objectReader.readRaw(o)
							}
							o is Map<*, *> -> {
								@Suppress("UNCHECKED_CAST")
								o as Map<String, Any?>
								objectReader.readObjectMap(o)
							}
							else -> {
								Log.e("ImglyConfigLoader", "$currentParseValueForErrors = $o not convertible to $c, mapper not match.")
								null
							}
						}
					} else {
						// Primitive-like targets, such as a Double 1.0 for an Integer property,
						// are narrowed here to 1.
						convertNumberTo(o, c)
					}
				}
			}
		}

		// The input must be an ArrayList or the cast throws. Each element goes through readObject
		// with the component type, and a null element throws through the !! operator.
		private fun readObjectArray(o: Any?, c: Class<*>): Array<out Any?> {
			@Suppress("UNCHECKED_CAST")
			val list = o as ArrayList<Any?>
			val componentType = c.componentType
				?: throw RuntimeException("Configuration try to read Array without componentType $o")

			@Suppress("UNCHECKED_CAST")
			val newList = java.lang.reflect.Array.newInstance(componentType, list.size) as Array<Any?>

			for (i in 0 until list.size) {
				currentParseValueForErrors = "A Array Value at index $i in ${this.c} of type $c"
				newList[i] = readObject(list[i]!!, componentType)
			}

			return newList
		}

		// Primitive arrays are filled directly without readObject: [1.5, 2] read as IntArray gives
		// [1, 2]. Elements must be Number, or Boolean for boolean arrays.
		private fun readPrimaryArray(o: Any?, c: Class<*>): Any {
			@Suppress("UNCHECKED_CAST")
			val list = o as ArrayList<Any?>
			val componentType = c.componentType
				?: throw RuntimeException("$currentParseValueForErrors try to read Array without componentType $o")

			return when (componentType.name) {
				"double" -> DoubleArray(list.size) { i -> (list[i] as Number).toDouble() }
				"int" -> IntArray(list.size) { i -> (list[i] as Number).toInt() }
				"byte" -> ByteArray(list.size) { i -> (list[i] as Number).toByte() }
				"char" -> CharArray(list.size) { i -> (list[i] as Number).toInt().toChar() }
				"long" -> LongArray(list.size) { i -> (list[i] as Number).toLong() }
				"boolean" -> BooleanArray(list.size) { i -> list[i] as Boolean }
				"float" -> FloatArray(list.size) { i -> (list[i] as Number).toFloat() }
				"short" -> ShortArray(list.size) { i -> (list[i] as Number).toShort() }
				else -> throw RuntimeException("$currentParseValueForErrors can't convert native array of type: $c from value: $o")
			}
		}

		// The first pass only detects parseRaw/writeRaw, because the second pass names the same
		// methods as properties.
		fun init() {
			for (method in c.methods) {
				val methodName = method.name
				if (methodName == "parseRaw") hasParser = true
				if (methodName == "writeRaw") hasWriter = true
			}

			for (method in c.methods) {
				val methodName = method.name
				val isSetter = methodName.startsWith("set")
				val isGetter = methodName.startsWith("get")

				// "setWidth" and "getWidth" both map to "width"; other names stay as they are, so
				// parseRaw keeps its own name as key.
				val fieldName = if (isSetter || isGetter) {
					methodName.substring(3).replaceFirstChar { it.lowercase(Locale.ROOT) }
				} else methodName

				val isParser = isSetter || fieldName == "parseRaw"
				val isWriter = isGetter || fieldName == "writeRaw"

				// Setters and parseRaw
				if (isParser && method.parameterTypes.size == 1) {
					val argType = method.parameterTypes[0]
					// Object-typed parameters take the converting branch; primitives and boxed
					// primitive names take the numeric branch.
					if (!argType.isPrimitive && argType !is Number && !PRIMITIVE_NAMES.contains(argType.simpleName.lowercase(Locale.ROOT))) {
						// String parameters receive toString() of the input, so the number 5 is
						// stored as "5" and null as "null".
						if (String::class.java.isAssignableFrom(argType)) {
							valueSetMap[fieldName] = { arg ->
								currentParseValueForErrors = "String value $fieldName in $c"
								method.invoke(this, arg.toString())
							}
						} else {
							valueSetMap[fieldName] = { arg ->
								currentParseValueForErrors = "Value $fieldName in $c of type $argType"
								val value = readObject(arg, argType)

								if (value != null && !argType.isAssignableFrom(value.javaClass)) {
									Log.e(
										"ImglyConfigLoader",
										"Converted value has type ${value.javaClass.name} but require incopatible type $argType"
									)
								} else {
									method.invoke(this, value)
								}
							}
						}
					} else {
						// Null input is ignored, leaving the default. With a NumberRange
						// annotation, conversion errors propagate; without it they are printed and
						// swallowed.
						valueSetMap[fieldName] = { arg ->
							currentParseValueForErrors = "Primitive value $fieldName in $c"
							if (arg != null) {
								val annotation = method.getAnnotation(NumberRange::class.java)
								if (annotation != null) {
									method.invoke(this, convertNumberTo(arg, argType, annotation.from, annotation.to))
								} else {
									try {
										method.invoke(this, convertNumberTo(arg, argType))
									} catch (e: Exception) {
										e.printStackTrace()
									}
								}
							}
						}
					}
				}

				// Getters and writeRaw
				if ((isWriter) && method.parameterTypes.isEmpty()) {
					val argType = method.returnType

					val annotationWriteAsString = method.getAnnotation(WriteAsString::class.java)
					val writeAsString = annotationWriteAsString != null

					// Every zero-argument getter gets a raw entry, whatever the later
					// serialization choice.
					valueRawGetMap[fieldName] = { method.invoke(this) }
					if (writeAsString) {
						valueGetMap[fieldName] = { method.invoke(this)?.toString() }
					} else if (!argType.isPrimitive && (argType !is Number)) {
						if (String::class.java.isAssignableFrom(argType)) {
							valueGetMap[fieldName] = { method.invoke(this) }
						} else {
							// Nested values are written with the reader of their runtime class,
							// not the declared return type, so subclass properties are kept.
							valueGetMap[fieldName] = {
								val fieldValue = method.invoke(this)
								fieldValue?.let {
									getReader(fieldValue.javaClass).writeObject(fieldValue)
								}
							}
						}
					} else {
						valueGetMap[fieldName] = { method.invoke(this) }
					}
				}
			}

			// Only names with both a setter and a getter survive. For example, "class" from
			// getClass has no setter and is removed from both maps.
			val fieldsSetMethod = valueSetMap.toMap()
			val fieldsGetMethod = valueGetMap.toMap()
			// Filter setter-getter without getter or setter
			val deprecated =
				((fieldsGetMethod.filterKeys { !fieldsSetMethod.containsKey(it) } +
					fieldsSetMethod.filterKeys { !fieldsGetMethod.containsKey(it) })
					.keys)
			deprecated.forEach {
				valueGetMap.remove(it)
				valueSetMap.remove(it)
			}

			// Fields have lower level to setter/getter
			for (field in c.fields) {
				if (!Modifier.isStatic(field.modifiers) && !Modifier.isFinal(field.modifiers)) {
					val fieldName = field.name
					if (!valueSetMap.contains(fieldName) && !valueGetMap.contains(fieldName)) {
						valueRawGetMap[fieldName] = { field.get(this) }
						val annotationWriteAsString = field.getAnnotation(WriteAsString::class.java)
						val writeAsString = annotationWriteAsString != null
						val fieldType = field.type

						if (writeAsString) {
							// With WriteAsString this getter is final; the later branches check
							// !writeAsString and don't replace it.
							valueGetMap[fieldName] = { field.get(this).toString() }
						}

						if (!fieldType.isPrimitive && (fieldType !is Number)) {
							if (String::class.java.isAssignableFrom(fieldType)) {
								valueSetMap[fieldName] = { arg ->
									currentParseValueForErrors = "String value $fieldName in $c"
									field.set(this, arg.toString())
								}
								if (!writeAsString) {
									valueGetMap[fieldName] = { field.get(this) }
								}
							} else {
								valueSetMap[fieldName] = { arg ->
									currentParseValueForErrors = "Value $fieldName in $c of type $fieldType"
									field.set(this, readObject(arg, fieldType))
								}
								if (!writeAsString) {
									valueGetMap[fieldName] = {
										val fieldValue = field.get(this)
										fieldValue?.let {
											getReader(fieldValue.javaClass).writeObject(fieldValue)
										}
									}
								}
							}
						} else {
							// Nulls are ignored here as well, but unlike the setter path,
							// conversion exceptions always propagate to the caller.
							valueSetMap[fieldName] = { arg ->
								currentParseValueForErrors = "Primitive field value $fieldName in $c"
								if (arg != null) {
									val annotation = field.getAnnotation(NumberRange::class.java)
									if (annotation != null) {
										field.set(this, convertNumberTo(arg, fieldType, annotation.from, annotation.to))
									} else {
										field.set(this, convertNumberTo(arg, fieldType))
									}
								}
							}
							if (!writeAsString) {
								valueGetMap[fieldName] = { field.get(this) }
							}
						}
					}
				}
			}

			// Remember the default values of non-required properties, so writeObject can skip them
			if (!Modifier.isAbstract(c.modifiers)) {
				for ((rawName, func) in valueRawGetMap) {
					val fieldName = if (rawName.startsWith("get")) {
						rawName.substring(3).replaceFirstChar { it.lowercase(Locale.ROOT) }
					} else rawName
					val annotations = mutableListOf<Annotation>()

					// Annotations are gathered from every public method whose get/set-stripped
					// name, cut at the first '$', equals the property name, and from a public
					// field of that name.
					for (rMethod in c.methods) {
						var name = rMethod.name
						if (name.startsWith("get") || name.startsWith("set")) {
							name = name
								.substring(3)
								.substringBefore("\$")
								.replaceFirstChar { it.lowercase(Locale.ROOT) }
						}

						if (fieldName == name) {
							annotations.addAll(rMethod.annotations.toList())
						}
					}

					val field = c.fields.firstOrNull { it.name == fieldName }
					if (field != null) {
						annotations.addAll(field.annotations.toList())
					}

					if (annotations.firstOrNull { it is Required } == null) {
						try {
							// A new instance is built for each property. If construction fails,
							// init returns and every default not yet recorded stays missing.
							val instance = try {
								c.newInstance()
							} catch (e: Exception) {
								e.printStackTrace()
								return
							}
							valueDefaultMap[fieldName] = func.invoke(instance)
						} catch (e: InvocationTargetException) {
							// A lateinit property read before assignment is skipped quietly; with
							// no default it is always written.
							if (e.targetException::class.java != UninitializedPropertyAccessException::class.java) {
								e.printStackTrace()
							}
						}
					}
				}
			}
		}

		@Suppress("UNCHECKED_CAST")
		fun readObjectMap(hashMap: Map<String, Any?>): T {
			return try {
				// A fromValue(Map) declared directly on the class takes precedence and is called
				// with a null receiver. Otherwise a no-argument instance is filled key by key.
				val fromValueMethod = c.getDeclaredMethod("fromValue", Map::class.java)
				fromValueMethod.invoke(null, hashMap) as T
			} catch (e: NoSuchMethodException) {
				try {
					c.newInstance().apply {
						hashMap.forEach { (fieldName, fieldValue) ->
							setValue(this, fieldName, fieldValue)
						}
					}
				} catch (e: Exception) {
					e.printStackTrace()
					// The original exception is only printed; callers get a RuntimeException with
					// no message or cause.
					throw RuntimeException()
				}
			}
		}

		// If several parse-style methods exist, one replaces the current pick when the current
		// declaring class is the same as or a supertype of its own. The argument is passed as is,
		// as text when the parameter is a String (42 becomes "42"), or as null. Instance methods
		// run on a new instance, which is returned in place of the method's result.
		fun readParsableTypes(o: Any?, type: Class<*>): Any? {
			try {
				var staticParseMethod: Method? = null;
				for (method in type.methods) {
					val methodName = method.name

					val isParser = PARSE_METHODS.contains(methodName)
					if (isParser) {
						if (staticParseMethod == null) {
							staticParseMethod = method
						} else if (staticParseMethod.declaringClass.isAssignableFrom(method.declaringClass)) {
							staticParseMethod = method
						}
					}
				}

				staticParseMethod?.let { method ->
					val argType = method.parameterTypes[0]
					val parseParam = if (argType.isAssignableFrom(type)) {
						o
					} else if (String::class.java.isAssignableFrom(argType)) {
						o.toString()
					} else {
						null
					}

					return if (Modifier.isStatic(method.modifiers)) {
						method.invoke(null, parseParam)
					} else {
						val instance = type.newInstance()
						method.invoke(instance, parseParam)
						instance
					}
				}
			} catch (e: InvocationTargetException) {
				e.printStackTrace()
			}

			return null
		}

		fun readRaw(o: Any?): Any? {
			return try {
				if (o == null) return null
				val instance = c.newInstance()
				// The !! throws when no "parseRaw" setter is registered; like any other failure
				// here, it is caught and logged.
				val setter = valueSetMap["parseRaw"]!!
				setter(instance, o)
				instance
			} catch (e: Exception) {
				Log.i("Tag", "" + e.message + " " + e.stackTrace)
			}
		}

		fun setValue(o: T, id: String, fieldValue: Any?) {
			// Unknown keys are logged with a stack trace and skipped, so one bad entry doesn't
			// stop reading the rest of the map.
			val setMethod = valueSetMap[id]
			if (setMethod == null) {
				Log.e("ImglyConfigLoader", "Configuration contains unsupported value $id in $o: \n${AppLog.stackTraceString()}")
			} else {
				setMethod.invoke(o, fieldValue)
			}
		}

		@Suppress("UNCHECKED_CAST")
		fun writeObject(o: Any?): Any? {
			if (o == null) {
				return null
			}

			if (String::class.java.isAssignableFrom(c) || c.getAnnotation(WriteAsString::class.java) != null) {
				return o.toString()
			}

			if (hasWriter) {
				return writeRaw(o as T)
			}

			if (c.isArray) {
				val list = o as Array<*>
				return list.map {
					it?.let { getReader(it.javaClass).writeObject(it) }
				}
			}

			if (List::class.java.isAssignableFrom(c)) {
				val list = o as List<*>
				return list.map {
					it?.let { getReader(it.javaClass).writeObject(it) }
				}
			}

			if (Map::class.java.isAssignableFrom(c)) {
				val returnObject = mutableMapOf<Any, Any?>()
				o as Map<*, *>
				// Keys are also written by their runtime reader; a null key throws through !!.
				o.entries.forEach { mapEntry ->
					returnObject[getReader(mapEntry.key!!.javaClass).writeObject(mapEntry.key) as Any] =
						mapEntry.value?.let { getReader(it.javaClass).writeObject(it) }
				}
				return returnObject
			}

			if (PRIMITIVE_NAMES.contains(c.simpleName.lowercase(Locale.ROOT))) {
				return convertNumberTo(o, c)
			}

			if (c.isPrimitive) {
				return o
			}

			val returnObject = mutableMapOf<String, Any?>()
			valueGetMap.forEach {
				val fieldName = it.key

				// Compares the raw value with the recorded default by equals, so an unchanged
				// property is omitted and the output holds only changed values. Required and
				// lateinit properties have no default and are always written.
				if (valueDefaultMap.containsKey(fieldName) && valueDefaultMap[fieldName] == valueRawGetMap[fieldName]?.invoke(o as T)) {
					return@forEach
				}

				returnObject[fieldName] = it.value.invoke(o as T)
			}
			return returnObject
		}

		fun writeRaw(o: T): Any? {
			return o?.run {
				// The writeRaw result is written again with the reader of its runtime class.
				valueRawGetMap["writeRaw"]!!.invoke(o)?.let {
					getReader(it.javaClass).writeObject(it)
				}
			}
		}
	}

	class ObjectMapper {
		fun <T> reader(c: Class<T>): ObjectReader<T> {
			return ObjectReader(c)
		}
	}

	fun parseUri(value: String): Uri {
		// Text without "://" is looked up as a resource name: drawable first, then raw, then with
		// no default type. getIdentifier returns 0 when nothing matches, and then the text is
		// parsed as a plain Uri.
		return if (!value.contains("://")) {
			val context: Context = SdkContext.getAppContext()
			val res: Resources = context.resources
			var resid = res.getIdentifier(value, "drawable", context.packageName)
			if (resid == 0) {
				resid = res.getIdentifier(value, "raw", context.packageName)
			}
			if (resid == 0) {
				resid = res.getIdentifier(value, null, context.packageName)
			}
			if (resid != 0) {
				Decoder.resourceToUri(res, resid)
			} else {
				Uri.parse(value)
			}
		} else {
			Uri.parse(value)
		}
	}

	fun readFrom(map: Map<String, Any?>): PESDKFile {
		return getReader(PESDKFile::class.java).readObjectMap(map)
	}

	fun writeFrom(obj: PESDKFile): Map<String, Any?> {
		// The cast assumes PESDKFile is written through its getters, which yields a map.
		@Suppress("UNCHECKED_CAST")
		return getReader(PESDKFile::class.java).writeObject(obj) as Map<String, Any?>
	}
}
