// Stand-in server, settings: the user's language and communication flag, kept on the "users" row.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Settings {

    private final StandInServer server;

    Settings(StandInServer server) {
        this.server = server;
        server.route("/create/updateUserLanguage", this::language);
        server.route("/create/saveCommunicationDetails", this::communication);
    }

    /**
     * Status 1 once the user's language is stored; 2 for an unknown user or an empty code.
     */
    private Object language(JsonObject request) {
        List<JsonObject> users = server.rows("users", u -> text(u, "userId").equals(text(request, "userId")));
        if (users.isEmpty() || text(request, "language").isEmpty()) {
            return status(2);
        }
        users.get(0).addProperty("language", text(request, "language"));
        return status(1);
    }

    /**
     * Status 1 once the user's email/SMS/push flag (0 to 7) is stored; 2 for an unknown user or
     * another value.
     */
    private Object communication(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        int flag = number(request, "communicationFlag");
        if (user == null || flag < 0 || flag > 7) {
            return status(2);
        }
        user.addProperty("communicationFlag", flag);
        return status(1);
    }
}
