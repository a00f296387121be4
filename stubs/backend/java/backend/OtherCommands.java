package backend;

/**
 * The commands of health check-in, school notices, points, proxy sign-in and teaching evaluation.
 */
class OtherCommands {
    static void register(Backend b) {
    }
}
