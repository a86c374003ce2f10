/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.simplemobiletools.commons.views.bottomactionmenu;

public final class BottomActionMenuStubA {
}
