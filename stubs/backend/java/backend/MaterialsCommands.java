package backend;

/**
 * The commands of promotional materials, notices, registration, deregistration and club notifications.
 */
class MaterialsCommands {
    static void register(Backend b) {
    }
}
