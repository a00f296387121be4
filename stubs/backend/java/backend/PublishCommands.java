package backend;

/**
 * The commands of publishing club activities, activity search and my activities.
 */
class PublishCommands {
    static void register(Backend b) {
    }
}
