package manager;

/**
 * Sets up what a chat room needs on entry; this version's rooms need nothing beyond their screen.
 */
public class RoomInitializer {

    public static void init() {
    }
}
