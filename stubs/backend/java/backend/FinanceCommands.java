package backend;

/**
 * The commands of club finance.
 */
class FinanceCommands {
    static void register(Backend b) {
    }
}
