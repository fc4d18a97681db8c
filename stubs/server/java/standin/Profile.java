// Stand-in server, profile part: the user's profile (about you, documents, more about you) on the
// "users" rows, uploaded files in "files", mobile OTPs in "otps", and the completion percentages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import static standin.StandInServer.number;
import static standin.StandInServer.status;
import static standin.StandInServer.text;

class Profile {

    private static final String[] ABOUT_YOU = {"userImage", "first_name", "last_name", "dateOfBirth", "gender",
            "mobile", "address", "stateId", "city_id", "pinCode"};
    /** Per document section: the company's flag for it, its status, then its details (number first). */
    private static final String[][] SECTIONS = {
            {"isBankDetailsEnabled", "chequeStatus", "bankAccountNo", "cancelledCheque", "bankName", "ifscCode"},
            {"isPanDetailsEnabled", "panCardStatus", "panNumber", "panCardFileName"},
            {"isIDProofEnabled", "addressProofStatus", "addressProof", "addressFileName"}};

    private final StandInServer server;
    private final Random random = new Random();

    Profile(StandInServer server) {
        this.server = server;
        server.load("/seed-profile.json");
        server.route("/create/fetchCityList", this::cities);
        server.route("/getDetails/profileInformation", this::profile);
        server.route("/create/uploadUserProfileImage", this::upload);
        server.route("/create/mobileValidation", this::mobileValidation);
        server.route("/create/saveProfileInformation", this::saveProfile);
        server.route("/create/saveDocumentInformation", this::saveDocuments);
        server.route("/getDetails/moreAboutYouInformation", this::moreAboutYou);
        server.route("/create/saveMoreAboutYouInformation", this::saveMoreAboutYou);
        for (JsonObject user : server.rows("users", u -> true)) {
            percentages(user);
        }
    }

    /** The user the request names (its userId is a number or a numeric text). */
    private JsonObject user(JsonObject request) {
        return server.row("users", "userId", number(request, "userId"));
    }

    /** The company whose profile settings apply to the user: the first one they belong to. */
    private JsonObject client(JsonObject user) {
        return server.row("clients", "clientId", user.getAsJsonArray("clientIds").get(0).getAsInt());
    }

    private static boolean filled(JsonObject row, String key) {
        String value = text(row, key);
        return !value.isEmpty() && !value.equals("0");
    }

    /**
     * Works out and stores the user's completion percentages (each part 0-100, the whole their
     * average), as sign-in and the profile answers read them.
     */
    private void percentages(JsonObject user) {
        int aboutYou = 0;
        for (String key : ABOUT_YOU) {
            aboutYou += filled(user, key) ? 100 / ABOUT_YOU.length : 0;
        }
        int enabled = 0;
        int done = 0;
        for (String[] section : SECTIONS) {
            if (number(client(user), section[0]) == 1) {
                enabled++;
                boolean complete = number(user, section[1]) != 2;
                for (int i = 2; i < section.length; i++) {
                    complete &= filled(user, section[i]);
                }
                done += complete ? 1 : 0;
            }
        }
        int documents = enabled == 0 ? 100 : done * 100 / enabled;
        List<JsonObject> parameters = parameters(number(client(user), "clientId"));
        JsonObject answers = user.has("dynamicAnswerDetails") ? user.getAsJsonObject("dynamicAnswerDetails") : new JsonObject();
        int answered = (filled(user, "educationId") ? 1 : 0) + (filled(user, "preferredAuditType") ? 1 : 0);
        for (JsonObject parameter : parameters) {
            answered += text(answers, text(parameter, "parameterId")).isEmpty() ? 0 : 1;
        }
        int moreAboutYou = answered * 100 / (parameters.size() + 2);
        user.addProperty("aboutYouPercentage", String.valueOf(aboutYou));
        user.addProperty("documentsPercentage", String.valueOf(documents));
        user.addProperty("moreAboutYouPercentage", String.valueOf(moreAboutYou));
        user.addProperty("profileCompletionPercentage", String.valueOf(Math.round((aboutYou + documents + moreAboutYou) / 3f)));
    }

    /**
     * Status 1 with the user's percentages under the given keys, worked out afresh.
     */
    private JsonObject answer(JsonObject user, String aboutYou, String documents, String moreAboutYou, String whole) {
        percentages(user);
        JsonObject answer = status(1);
        String[] keys = {aboutYou, documents, moreAboutYou, whole};
        String[] stored = {"aboutYouPercentage", "documentsPercentage", "moreAboutYouPercentage", "profileCompletionPercentage"};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null) {
                answer.add(keys[i], user.get(stored[i]));
            }
        }
        return answer;
    }

    /**
     * The cities of a state, each with its state.
     */
    private Object cities(JsonObject request) {
        JsonArray cities = new JsonArray();
        for (JsonObject city : server.rows("cities", c -> number(c, "stateId") == number(request, "stateId"))) {
            cities.add(Accounts.city(server, city));
        }
        JsonObject answer = status(1);
        answer.add("cityList", cities);
        return answer;
    }

    /**
     * The user's profile, its percentages, and the document sections their company asks for;
     * status 0 for an unknown user.
     */
    private Object profile(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return status(0);
        }
        JsonObject answer = answer(user, "aboutYouPercentage", "documentsPercentage", "moreAboutYouPercentage",
                "profileCompletionPercentage");
        JsonObject country = server.row("countries", "countryId", number(user, "countryId"));
        answer.add("userId", user.get("userId"));
        answer.addProperty("firstName", text(user, "first_name"));
        answer.addProperty("middleName", text(user, "middleName"));
        answer.addProperty("lastName", text(user, "last_name"));
        answer.addProperty("cityId2", number(user, "city_id"));
        answer.addProperty("countryId", number(user, "countryId"));
        answer.addProperty("countryName", country == null ? "" : text(country, "countryName"));
        answer.addProperty("isdCode", country == null ? "" : text(country, "isdCode"));
        for (String key : new String[]{"gender", "stateId", "pinCode"}) {
            answer.addProperty(key, number(user, key));
        }
        for (String key : new String[]{"dateOfBirth", "address", "mobile"}) {
            answer.addProperty(key, text(user, key));
        }
        for (String[] section : SECTIONS) {
            answer.addProperty(section[0], number(client(user), section[0]));
            answer.addProperty(section[1], String.valueOf(number(user, section[1])));
            for (int i = 2; i < section.length; i++) {
                answer.addProperty(section[i], text(user, section[i]));
            }
        }
        return answer;
    }

    /**
     * Keeps a file sent as Base64 (a data URI) in the "files" table under the user's name for it;
     * flag 1 makes it the user's photo. Status 0 for an unknown user or a body that isn't Base64.
     */
    private Object upload(JsonObject request) {
        JsonObject user = user(request);
        String data = text(request, "file");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (user == null || bytes.length == 0) {
            return status(0);
        }
        String fileName = text(request, "fileName");
        server.rows("files", f -> number(f, "userId") == number(user, "userId") && text(f, "fileName").equals(fileName))
                .forEach(server.table("files")::remove);
        JsonObject file = new JsonObject();
        file.add("userId", user.get("userId"));
        file.addProperty("fileName", fileName);
        file.addProperty("size", bytes.length);
        server.table("files").add(file);
        if (number(request, "userImageFlag") == 1) {
            user.addProperty("userImage", fileName);
        }
        return answer(user, "aboutYouPercentage", null, null, "profileCompletionPercentage");
    }

    /**
     * Sends a new OTP for a mobile number ("isd-number"), kept in "otps": status 1 with the OTP;
     * 2 when the number is registered already, 0 for a number without digits. The OTP has four
     * digits and no leading zero: the app reads it as a number and compares it as text.
     */
    private Object mobileValidation(JsonObject request) {
        String mobile = text(request, "mobile");
        String digits = mobile.substring(mobile.indexOf('-') + 1);
        if (!digits.matches("[0-9]+")) {
            return status(0);
        }
        if (!server.rows("users", u -> text(u, "mobile").endsWith("-" + digits)).isEmpty()) {
            return status(2);
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        JsonObject sent = new JsonObject();
        sent.addProperty("mobile", mobile);
        sent.addProperty("otp", otp);
        server.table("otps").add(sent);
        JsonObject answer = status(1);
        answer.addProperty("OTP", otp);
        return answer;
    }

    /**
     * Stores the "about you" details; a mobile is stored only when one is sent.
     */
    private Object saveProfile(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return status(0);
        }
        user.addProperty("first_name", text(request, "firstName").trim());
        user.addProperty("middleName", text(request, "middleName").trim());
        user.addProperty("last_name", text(request, "lastName").trim());
        user.addProperty("city_id", number(request, "cityId2"));
        for (String key : new String[]{"stateId", "countryId", "pinCode", "gender"}) {
            user.addProperty(key, number(request, key));
        }
        for (String key : new String[]{"address", "dateOfBirth"}) {
            user.addProperty(key, text(request, key));
        }
        if (!text(request, "mobile").isEmpty()) {
            user.addProperty("mobile", text(request, "mobile"));
        }
        JsonObject answer = answer(user, "about_you_percentage", null, null, "profile_completion_percentage");
        answer.add("userGps", user.get("user_gps"));
        return answer;
    }

    /**
     * Stores each document section that is sent with a number; a changed section waits to be
     * checked again (status 0). Blank sections keep what is stored.
     */
    private Object saveDocuments(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return status(0);
        }
        for (String[] section : SECTIONS) {
            if (text(request, section[2]).isEmpty()) {
                continue;
            }
            boolean changed = false;
            for (int i = 2; i < section.length; i++) {
                changed |= !text(user, section[i]).equals(text(request, section[i]));
                user.addProperty(section[i], text(request, section[i]));
            }
            if (changed) {
                user.addProperty(section[1], 0);
            }
        }
        return answer(user, null, "documentsPercentage", null, "profileCompletionPercentage");
    }

    private List<JsonObject> parameters(int clientId) {
        return server.rows("profileParameters", p -> number(p, "clientId") == clientId);
    }

    /**
     * The choices (audit types, qualifications, the company's profile questions and their
     * options) and the user's answers.
     */
    private Object moreAboutYou(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return status(0);
        }
        List<JsonObject> parameters = parameters(number(request.getAsJsonObject("clientId"), "clientId"));
        JsonArray questions = new JsonArray();
        JsonArray options = new JsonArray();
        for (JsonObject parameter : parameters) {
            questions.add(parameter);
            server.rows("parameterValues", v -> number(v, "parameterId") == number(parameter, "parameterId")).forEach(options::add);
        }
        JsonObject answer = status(1);
        answer.add("auditTypeList", server.table("auditTypes"));
        answer.add("educationList", server.table("educations"));
        answer.add("auditProfileParametersList", questions);
        answer.add("auditParametersList", options);
        answer.add("dynamicAnswerDetails", user.has("dynamicAnswerDetails") ? user.get("dynamicAnswerDetails") : new JsonObject());
        answer.addProperty("educationId", number(user, "educationId"));
        answer.addProperty("preferredAuditType", text(user, "preferredAuditType"));
        return answer;
    }

    /**
     * Stores the qualification, the preferred audit types ("1, 2," is kept as "1,2") and the
     * answers ("id=value-id=value").
     */
    private Object saveMoreAboutYou(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return status(0);
        }
        JsonObject answers = new JsonObject();
        for (String pair : text(request, "dynamicFieldValuesList").split("-")) {
            String[] idAndValue = pair.split("=", 2);
            if (idAndValue.length == 2) {
                answers.addProperty(idAndValue[0], idAndValue[1]);
            }
        }
        List<String> auditTypes = new ArrayList<>();
        for (String id : text(request, "preferredAuditType").split(",")) {
            if (!id.trim().isEmpty()) {
                auditTypes.add(id.trim());
            }
        }
        user.addProperty("educationId", number(request, "educationId"));
        user.addProperty("preferredAuditType", String.join(",", auditTypes));
        user.add("dynamicAnswerDetails", answers);
        return answer(user, null, null, "moreAboutYouPercentage", "profileCompletionPercentage");
    }
}
