/*
 * Empty final class in the permission UI package, with no members.
 */
package app.permission.ui;

public final class PermissionConstants {
}
