package backend;

/**
 * The commands of creating a club and editing its details.
 */
class CreateCommands {
    static void register(Backend b) {
    }
}
