package backend;

/**
 * The commands of club details, activity detail, rating, complaint and summary.
 */
class DetailsCommands {
    static void register(Backend b) {
    }
}
