// Stand-in server, part 1: companies, sign in, forgot password and sign up, over the "clients",
// "users", "countries", "states", "cities" and "mails" tables.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Accounts {

    private final StandInServer server;

    Accounts(StandInServer server) {
        this.server = server;
        server.route("/create/getClientNames", this::clientNames);
        server.route("/create/login", this::login);
        server.route("/create/forgotPassword", this::forgotPassword);
        server.route("/create/getCountryListAsPerClient", this::countriesAndClients);
        server.route("/create/fetchStateCityList", this::statesAndCities);
        server.route("/create/createUser", this::signUp);
    }

    JsonObject user(String email) {
        List<JsonObject> users = server.rows("users", u -> text(u, "emailId").equalsIgnoreCase(email.trim()));
        return users.isEmpty() ? null : users.get(0);
    }

    private JsonObject client(String clientCode) {
        List<JsonObject> clients = server.rows("clients", c -> text(c, "clientCode").equalsIgnoreCase(clientCode));
        return clients.isEmpty() ? null : clients.get(0);
    }

    private static boolean belongsTo(JsonObject user, JsonObject client) {
        return client != null && user.getAsJsonArray("clientIds").contains(client.get("clientId"));
    }

    /**
     * The companies the email is registered with: status 1 with their codes and names, else 2.
     */
    private Object clientNames(JsonObject request) {
        JsonObject user = user(text(request, "emailId"));
        if (user == null) {
            return status(2);
        }
        JsonArray companies = new JsonArray();
        for (JsonElement clientId : user.getAsJsonArray("clientIds")) {
            JsonObject client = server.row("clients", "clientId", clientId.getAsInt());
            JsonObject company = new JsonObject();
            company.add("clientCode", client.get("clientCode"));
            company.add("clientName", client.get("clientName"));
            companies.add(company);
        }
        JsonObject answer = status(1);
        answer.add("clientName", companies);
        return answer;
    }

    /**
     * Status 1 with the user's details and a new session token; 2 for an unknown email or
     * company, 3 for an account not activated, 4 for a wrong password.
     */
    private Object login(JsonObject request) {
        JsonObject user = user(text(request, "emailId"));
        JsonObject client = client(text(request, "clientCode"));
        if (user == null || !belongsTo(user, client)) {
            return status(2);
        }
        if (number(user, "active") != 1) {
            return status(3);
        }
        if (!text(user, "password").equals(text(request, "password"))) {
            return status(4);
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("oauthToken", token);
        user.addProperty("language", text(request, "language"));
        user.addProperty("lastLogin", text(request, "loginTime"));
        JsonObject answer = status(1);
        for (String key : new String[]{"userId", "first_name", "middleName", "last_name", "emailId", "userImage",
                "mobile", "communicationFlag", "city_id", "user_gps", "countryId", "lmsUserId",
                "profileCompletionPercentage", "aboutYouPercentage", "documentsPercentage", "moreAboutYouPercentage"}) {
            answer.add(key, user.get(key));
        }
        for (String key : new String[]{"clientId", "currencyCode", "lmsEnable", "officeEnable", "helpdeskEmail", "helpdeskPhone"}) {
            answer.add(key, client.get(key));
        }
        answer.addProperty("oauthToken", token);
        answer.addProperty("timeZone", text(request, "timeZone"));
        return answer;
    }

    /**
     * A user of the company gets a new password by mail (kept in the "mails" table): status 1;
     * anyone else status 2.
     */
    private Object forgotPassword(JsonObject request) {
        JsonObject user = user(text(request, "emailId"));
        if (user == null || !belongsTo(user, client(text(request, "clientCode")))) {
            return status(2);
        }
        String password = UUID.randomUUID().toString().substring(0, 8);
        user.addProperty("password", password);
        JsonObject mail = new JsonObject();
        mail.add("to", user.get("emailId"));
        mail.addProperty("subject", "Your new password");
        mail.addProperty("body", password);
        server.table("mails").add(mail);
        return status(1);
    }

    /**
     * The companies (one, or all for client id 0) and the countries they work in.
     */
    private Object countriesAndClients(JsonObject request) {
        int clientId = number(request.getAsJsonObject("clientId"), "clientId");
        JsonArray clients = new JsonArray();
        JsonArray countries = new JsonArray();
        for (JsonObject client : server.rows("clients", c -> clientId == 0 || number(c, "clientId") == clientId)) {
            clients.add(client);
            for (JsonElement countryId : client.getAsJsonArray("countryIds")) {
                JsonObject country = server.row("countries", "countryId", countryId.getAsInt());
                if (!countries.contains(country)) {
                    countries.add(country);
                }
            }
        }
        JsonObject answer = status(1);
        answer.add("clientList", clients);
        answer.add("countryList", countries);
        return answer;
    }

    /**
     * The states of a country, and their cities, each city with its state.
     */
    private Object statesAndCities(JsonObject request) {
        int countryId = number(request, "countryId");
        JsonArray states = new JsonArray();
        JsonArray cities = new JsonArray();
        for (JsonObject state : server.rows("states", s -> number(s, "countryId") == countryId)) {
            states.add(state);
            for (JsonObject city : server.rows("cities", c -> number(c, "stateId") == number(state, "stateId"))) {
                cities.add(city(server, city));
            }
        }
        JsonObject answer = status(1);
        answer.add("stateList", states);
        answer.add("cityList", cities);
        return answer;
    }

    static JsonObject city(StandInServer server, JsonObject city) {
        JsonObject answer = new JsonObject();
        answer.add("cityId", city.get("cityId"));
        answer.add("cityName", city.get("cityName"));
        answer.add("stateId", server.row("states", "stateId", number(city, "stateId")));
        return answer;
    }

    /**
     * Adds an active user to the company: status 1 with the city's country; 2 when the email is
     * taken, 0 for an unknown company or city.
     */
    private Object signUp(JsonObject request) {
        JsonObject client = server.row("clients", "clientId", number(request.getAsJsonObject("clientId"), "clientId"));
        JsonObject city = server.row("cities", "cityId", number(request, "city"));
        if (client == null || city == null) {
            return status(0);
        }
        if (user(text(request, "emailId")) != null) {
            return status(2);
        }
        int countryId = number(server.row("states", "stateId", number(city, "stateId")), "countryId");
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.nextId("users", "userId"));
        user.addProperty("emailId", text(request, "emailId").trim());
        user.addProperty("password", text(request, "password"));
        JsonArray clientIds = new JsonArray();
        clientIds.add(client.get("clientId"));
        user.add("clientIds", clientIds);
        user.addProperty("active", 1);
        user.addProperty("first_name", text(request, "firstName"));
        user.addProperty("middleName", "");
        user.addProperty("last_name", text(request, "lastName"));
        user.addProperty("mobile", "");
        user.addProperty("userImage", "");
        user.addProperty("communicationFlag", 7);
        user.add("city_id", city.get("cityId"));
        user.addProperty("user_gps", text(request, "mobileGps"));
        user.addProperty("countryId", countryId);
        user.addProperty("lmsUserId", 0);
        user.addProperty("timeZone", text(request, "timeZone"));
        for (String key : new String[]{"profileCompletionPercentage", "aboutYouPercentage", "documentsPercentage", "moreAboutYouPercentage"}) {
            user.addProperty(key, "0");
        }
        server.table("users").add(user);
        JsonObject answer = status(1);
        answer.addProperty("countryId", countryId);
        return answer;
    }
}
