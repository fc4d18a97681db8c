// Stand-in server, part: open opportunities near the user, a campaign's audit locations and
// applying for one, the user's base location and radius, Talent LMS courses and their results, and
// the map's place suggestions, over the "campaigns", "locations", "assignments", "applications",
// "users", "courses", "courseResults" and "places" tables.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.km;
import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Opportunities {

    private final StandInServer server;

    Opportunities(StandInServer server) {
        this.server = server;
        server.load("/seed-opportunities.json");
        server.route("/getDetails/openOpportunity", this::openOpportunities);
        server.route("/getDetails/campaignAuditLocations", this::auditLocations);
        server.route("/audit/applyAudit", this::apply);
        server.route("/getDetails/preferredRadius", this::radius);
        server.route("/create/updatePreferredRadius", this::updateRadius);
        server.route("/create/updateUserGpsAndRadius", this::updateGpsAndRadius);
        server.route("/getDetails/moodleCourseUrl", this::courseUrl);
        server.route("/getDetails/moodleCourseResult", this::courseResult);
        server.rawRoute("/maps/api/place/autocomplete/json", this::places);
    }

    private boolean assigned(int campaignLocationsId) {
        return !server.rows("assignments", a -> number(a, "campaignLocationsId") == campaignLocationsId).isEmpty();
    }

    private JsonObject application(int userId, int campaignLocationsId) {
        List<JsonObject> applications = server.rows("applications",
                a -> number(a, "userId") == userId && number(a, "campaignLocationsId") == campaignLocationsId);
        return applications.isEmpty() ? null : applications.get(0);
    }

    /**
     * The campaign's locations no one is assigned to, within distance km of gps.
     */
    private List<JsonObject> locationsNear(int campaignId, String gps, int distance) {
        return server.rows("locations", l -> number(l, "campaignId") == campaignId && !assigned(number(l, "campaignLocationsId"))
                && km(gps, text(l, "gps")) >= 0 && km(gps, text(l, "gps")) <= distance);
    }

    private JsonObject courseResult(int userId, int courseId) {
        List<JsonObject> results = server.rows("courseResults",
                r -> number(r, "userId") == userId && number(r, "courseId") == courseId);
        return results.isEmpty() ? new JsonObject() : results.get(0);
    }

    /**
     * The campaigns of the user's company (of the chosen audit types, ids separated by commas, or
     * all), each with the count of its locations near the user that are open to the user.
     */
    private Object openOpportunities(JsonObject request) {
        int userId = number(request, "userId");
        int clientId = number(request.getAsJsonObject("clientId"), "clientId");
        List<String> auditTypes = Arrays.asList(text(request, "preferredAuditType").replace(" ", "").split(","));
        JsonObject opportunities = new JsonObject();
        for (JsonObject campaign : server.rows("campaigns", c -> number(c, "clientId") == clientId
                && (auditTypes.contains("") || auditTypes.contains(text(c, "auditTypeId"))))) {
            JsonObject opportunity = campaign.deepCopy();
            opportunity.remove("certifications");
            opportunity.add("locCount", campaign.get("maxLocations"));
            opportunity.addProperty("radius", number(request, "distance"));
            opportunity.addProperty("opportunityCount", locationsNear(number(campaign, "campaignId"), text(request, "gps"),
                    number(request, "distance")).stream().filter(l -> application(userId, number(l, "campaignLocationsId")) == null).count());
            JsonArray certifications = new JsonArray();
            for (JsonElement element : campaign.getAsJsonArray("certifications")) {
                JsonObject certification = element.getAsJsonObject().deepCopy();
                JsonObject result = courseResult(userId, number(certification, "courseId"));
                certification.add("campaignId", campaign.get("campaignId"));
                certification.addProperty("certifiedStatus", text(result, "certifiedStatus"));
                certification.add("certificationScore", result.get("certificationScore"));
                certifications.add(certification);
            }
            opportunity.add("auditCertificationList", certifications);
            opportunities.add(text(campaign, "campaignId"), opportunity);
        }
        JsonObject user = server.row("users", "userId", userId);
        JsonObject answer = status(1);
        answer.addProperty("mobileStatus", user != null && !text(user, "mobile").isEmpty() ? 1 : 0);
        answer.add("auditTypeList", server.table("auditTypes"));
        answer.add("openOpportunityMap", opportunities);
        return answer;
    }

    /**
     * The campaign's open locations near the user, with their distance; applicationStatus 1 marks
     * those the user has applied for.
     */
    private Object auditLocations(JsonObject request) {
        JsonObject campaign = server.row("campaigns", "campaignId", number(request, "campaignId"));
        if (campaign == null) {
            return status(0);
        }
        JsonArray locations = new JsonArray();
        for (JsonObject row : locationsNear(number(campaign, "campaignId"), text(request, "gps"), number(request, "distance"))) {
            JsonObject location = row.deepCopy();
            double distance = km(text(request, "gps"), text(row, "gps"));
            location.addProperty("distance", (int) distance);
            location.addProperty("decimalDistance", distance);
            location.addProperty("applicationStatus", application(number(request, "userId"), number(row, "campaignLocationsId")) == null ? 0 : 1);
            for (String key : new String[]{"startDate", "endDate", "fees", "reimbursement", "due_date_check"}) {
                location.add(key, campaign.get(key));
            }
            locations.add(location);
        }
        JsonObject answer = status(1);
        answer.add("auditLocationList", locations);
        return answer;
    }

    /**
     * Records a pending application: status 1 (applyStatus 1). Status 2 when the location is not
     * open to the user, 3 while a certification of the campaign is not completed, 4 when the user
     * already has as many pending applications for the campaign as it allows.
     */
    private Object apply(JsonObject request) {
        int userId = number(request, "userId");
        int campaignLocationsId = number(request, "campaignLocationId");
        JsonObject location = server.row("locations", "campaignLocationsId", campaignLocationsId);
        if (location == null || assigned(campaignLocationsId) || application(userId, campaignLocationsId) != null) {
            return status(2);
        }
        JsonObject campaign = server.row("campaigns", "campaignId", number(location, "campaignId"));
        for (JsonElement certification : campaign.getAsJsonArray("certifications")) {
            if (!text(courseResult(userId, number(certification.getAsJsonObject(), "courseId")), "certifiedStatus").equals("Completed")) {
                return status(3);
            }
        }
        long pending = server.rows("applications", a -> number(a, "userId") == userId && text(a, "status").equals("pending")
                && number(server.row("locations", "campaignLocationsId", number(a, "campaignLocationsId")), "campaignId")
                == number(campaign, "campaignId")).size();
        if (pending >= number(campaign, "maxLocations")) {
            return status(4);
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", userId);
        application.addProperty("campaignLocationsId", campaignLocationsId);
        application.addProperty("status", "pending");
        application.addProperty("appliedOn", LocalDate.now().toString());
        application.addProperty("dueDateByShopper", text(request, "dueDateByShopper"));
        application.addProperty("gps", text(request, "gps"));
        application.addProperty("appVersion", text(request, "appVersion"));
        server.table("applications").add(application);
        JsonObject answer = status(1);
        answer.addProperty("applyStatus", 1);
        return answer;
    }

    /**
     * The user's preferred radius (km); 10, the radius the app starts with, until one is chosen.
     */
    private Object radius(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        if (user == null) {
            return status(0);
        }
        JsonObject answer = status(1);
        answer.addProperty("userPrefferedRadius", user.has("preferredRadius") ? number(user, "preferredRadius") : 10);
        return answer;
    }

    /**
     * Keeps the user's preferred radius (km) on the user row.
     */
    private Object updateRadius(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        if (user == null) {
            return status(0);
        }
        user.addProperty("preferredRadius", number(request, "distance"));
        JsonObject answer = status(1);
        answer.add("userPrefferedRadius", user.get("preferredRadius"));
        return answer;
    }

    /**
     * Keeps the user's base location and preferred radius on the user row.
     */
    private Object updateGpsAndRadius(JsonObject request) {
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        if (user == null || text(request, "gps").isEmpty()) {
            return status(0);
        }
        user.addProperty("user_gps", text(request, "gps"));
        user.addProperty("preferredRadius", number(request, "distance"));
        JsonObject answer = status(1);
        answer.add("userGps", user.get("user_gps"));
        answer.add("userDistance", user.get("preferredRadius"));
        return answer;
    }

    /**
     * The course's page on the LMS for the user.
     */
    private Object courseUrl(JsonObject request) {
        JsonObject course = server.row("courses", "courseId", number(request, "courseId"));
        JsonObject user = server.row("users", "userId", number(request, "userId"));
        if (course == null || user == null) {
            return status(2);
        }
        JsonObject answer = status(1);
        answer.addProperty("MoodleUrl", text(course, "courseUrl") + "&user=" + text(user, "lmsUserId"));
        return answer;
    }

    /**
     * The user's result in the course, as the LMS last reported it.
     */
    private Object courseResult(JsonObject request) {
        JsonObject result = courseResult(number(request, "userId"), number(request, "courseId"));
        JsonObject answer = status(1);
        answer.addProperty("courseId", number(request, "courseId"));
        answer.addProperty("certifiedStatus", text(result, "certifiedStatus"));
        answer.add("certificationScore", result.get("certificationScore"));
        return answer;
    }

    /**
     * Place suggestions as the place-autocomplete service gives them: the places whose
     * description contains the input.
     */
    private Object places(JsonObject request) {
        String input = text(request, "input").toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        server.rows("places", p -> text(p, "description").toLowerCase(Locale.ROOT).contains(input)).forEach(predictions::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        answer.add("predictions", predictions);
        return answer;
    }
}
