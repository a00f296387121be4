package backend;

/**
 * The commands of members, positions, recruiting and ranking.
 */
class MembersCommands {
    static void register(Backend b) {
    }
}
