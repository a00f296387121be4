package backend;

/**
 * The commands of the user, attendance and common APIs of the API test screen.
 */
class ApiCommands {
    static void register(Backend b) {
    }
}
