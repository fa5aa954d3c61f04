/*
 * Empty final holder class that declares no constants or members.
 */
package app.constants;

public final class Constants {
}
