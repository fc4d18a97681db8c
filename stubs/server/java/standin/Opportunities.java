// Stand-in server, opportunities part: the open opportunities near the user, over the
// "campaigns", "locations", "assignments" and "applications" tables.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Opportunities {

    private final StandInServer server;

    Opportunities(StandInServer server) {
        this.server = server;
        server.route("/getDetails/openOpportunity", this::openOpportunities);
    }

    /**
     * The client's campaign locations within the distance (km) of the gps that the user is neither
     * assigned to nor has applied for, per campaign (keyed by its id) with their count.
     */
    private Object openOpportunities(JsonObject request) {
        int userId = number(request, "userId");
        int clientId = number(request.getAsJsonObject("clientId"), "clientId");
        String auditTypes = "," + text(request, "preferredAuditType") + ",";
        JsonObject map = new JsonObject();
        for (JsonObject campaign : server.rows("campaigns", c -> number(c, "clientId") == clientId
                && (auditTypes.equals(",,") || auditTypes.contains("," + number(c, "auditTypeId") + ",")))) {
            List<JsonObject> open = server.rows("locations", l -> number(l, "campaignId") == number(campaign, "campaignId")
                    && StandInServer.km(text(request, "gps"), text(l, "gps")) >= 0
                    && StandInServer.km(text(request, "gps"), text(l, "gps")) <= number(request, "distance")
                    && server.rows("assignments", a -> taken(a, userId, l)).isEmpty()
                    && server.rows("applications", a -> taken(a, userId, l)).isEmpty());
            if (!open.isEmpty()) {
                JsonObject opportunity = campaign.deepCopy();
                opportunity.add("auditCertificationList", opportunity.remove("certifications"));
                opportunity.addProperty("opportunityCount", open.size());
                map.add(String.valueOf(number(campaign, "campaignId")), opportunity);
            }
        }
        JsonObject user = server.row("users", "userId", userId);
        JsonObject answer = status(1);
        answer.addProperty("mobileStatus", user != null && !text(user, "mobile").isEmpty() ? 1 : 0);
        answer.add("auditTypeList", server.table("auditTypes"));
        answer.add("openOpportunityMap", map);
        return answer;
    }

    private static boolean taken(JsonObject row, int userId, JsonObject location) {
        return number(row, "userId") == userId && number(row, "campaignLocationsId") == number(location, "campaignLocationsId");
    }
}
