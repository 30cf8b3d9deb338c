/*
 * Empty abstract base type that declares no members or behavior.
 */
package ir.obvaria.maso.ui.customview;

public abstract class CustomViewBase {
}
