// Stand-in server, outbox part: which of the app's outbox entries the server already holds as
// submitted, over the "assignments" table.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Outbox {

    private final StandInServer server;

    Outbox(StandInServer server) {
        this.server = server;
        server.route("/audit/checkSubmittedOutboxEntries", this::checkSubmitted);
    }

    /**
     * Each entry comes back with submissionStatus 1 when an assignment of its campaign location
     * holds a submission that was not sent back, else 0.
     */
    private Object checkSubmitted(JsonObject request) {
        JsonArray entries = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("lstOutboxDataToDelete")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.addProperty("submissionStatus", server.rows("assignments", a -> a.has("auditSubmitId")
                    && number(a, "campaignLocationsId") == number(entry, "campaignLocationId")
                    && !text(a, "status").equals("sentBack")).isEmpty() ? 0 : 1);
            entries.add(entry);
        }
        JsonObject answer = status(1);
        answer.add("lstOutboxDataToDelete", entries);
        return answer;
    }
}
