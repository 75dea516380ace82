/*
 * Stand-in for the app's web service, which can't be had here: a small server of the project's
 * own, on the JDK's HTTP server, that answers every URL of utils.WebServiceURL from a data file
 * (stubs/server/data.json) and its own state: authorization codes, sessions, each user's
 * inventory and the PDFs it exported (made with OpenPDF). Image URLs of the data are answered with
 * plain placeholder images. Replies are JSON with status "success" or "failure" and a message;
 * the HTTP code is 401 for an unknown application, authorization code or access token.
 *
 * Start: mvn -q test-compile exec:java -Dexec.args="stubs/server/data.json"
 * It listens at the port of the app's web_service_base_url setting (src/main/res/values/settings.xml).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request under /api/ reaches handle, which answers images and stored PDFs itself and routes
 * everything else through answer. All state lives in the maps below and lasts only as long as the
 * process. No executor is set on the server, so the JDK runs handlers on its own dispatcher
 * thread.
 */
public class WebServiceStub {

    private static final String SETTINGS = "src/main/res/values/settings.xml";
    private static final String ROOT = "/api/";

    private final Data data;
    private final HttpServer server;
    /**
     * Maps each issued authorization code to the deviceId sent with it; only the keys are checked,
     * by login and forgotPassword.
     */
    private final Map<String, String> authorizationCodes = new HashMap<>();
    /**
     * Maps access tokens to users. login adds a token and logout removes one, and every service
     * after the first switch in answer needs a token found here.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * Keyed by userId, not by token, so a user's rows outlive a logout and are shared by all of
     * that user's sessions.
     */
    private final Map<String, List<Row>> inventories = new HashMap<>();
    /**
     * Exported PDFs keyed by their path below /api/, for example pdf/inventory-3.pdf.
     */
    private final Map<String, byte[]> pdfs = new HashMap<>();
    /**
     * One counter serves both inventory row ids and PDF file names, so they never share a number:
     * after rows 1 and 2, the first export is inventory-3.pdf.
     */
    private int nextId = 1;

    public WebServiceStub(String dataFile, int port) throws IOException {
        // Gson fills the nested classes by matching their field names with the JSON keys.
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        // Bound to the loopback address, so only this machine can reach it; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
    }

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 0 ? args[0] : "stubs/server/data.json";
        Matcher setting = Pattern.compile("\"web_service_base_url\"[^>]*>([^<]+)<")
                .matcher(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8));
        if (!setting.find()) {
            throw new IllegalStateException("No web_service_base_url in " + SETTINGS);
        }
        int port = URI.create(setting.group(1)).getPort();
        new WebServiceStub(dataFile, port).start();
        System.out.println("Web service stand-in on " + setting.group(1) + " with " + dataFile);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The context matches every path that starts with /api/, so cutting that prefix is
            // always possible: /api/login gives login.
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            // Any images/ path gets a generated PNG, whether or not the data names that image.
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("pdf/") && pdfs.containsKey(path)) {
                send(exchange, 200, "application/pdf", pdfs.get(path));
            } else {
                // base is built from the client's Host header, so image and PDF links point back
                // at the host and port the app used.
                Reply reply = answer(path, exchange.getRequestHeaders(), params(exchange),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT);
                send(exchange, reply.code, "application/json", reply.body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any exception, such as an unparsable quantity, becomes a 500 JSON failure. If the
            // headers were already sent, send throws again and the finally block still closes the
            // exchange.
            send(exchange, 500, "application/json", failure(500, "Server error: " + e).body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Routes in two stages: first the services that need no session, then every other path after a
     * session lookup by the accessToken header. An unknown path without a valid token therefore
     * gets 401, not 404.
     */
    private Reply answer(String path, Headers headers, Map<String, String> params, String base) throws DocumentException {
        switch (path) {
            case "authorize":
                return authorize(headers, params);
            case "login":
            case "forgotPassword":
                // A missing header or a code that authorize never issued gives 401.
                if (!authorizationCodes.containsKey(headers.getFirst("authorizationCode"))) {
                    return failure(401, "This device is not authorised. Please restart the app.");
                }
                return path.equals("login") ? login(params) : forgotPassword(params);
            case "callNow":
                // Needs neither a code nor a token; the callNow object of the data file is sent
                // back unchanged.
                return success("Call now number").values(new Gson().toJsonTree(data.callNow));
            default:
                break;
        }
        User user = sessions.get(headers.getFirst("accessToken"));
        if (user == null) {
            return failure(401, "Your session has ended. Please log in again.");
        }
        switch (path) {
            case "userDetail":
                return success("User details").values(user.json(headers.getFirst("accessToken")));
            case "searchItem":
                // A missing searchText becomes the empty string, which every title contains, so
                // every item matches.
                return search(params.getOrDefault("searchText", ""));
            case "itemDetail":
                return itemDetail(params.get("itemId"), base);
            case "logout":
                // Ends only this token's session; the user's inventory remains under their userId.
                sessions.remove(headers.getFirst("accessToken"));
                return success("You have been logged out.");
            case "addInventory":
                return addInventory(user, params.get("converter_id"));
            case "updateInventory":
                return updateInventory(user, params.get("inventory_id"), params.get("inv_quantity"));
            case "inventoryList":
                return inventoryList(user, base);
            case "exportPDF":
                return exportPDF(user, params.getOrDefault("converter_id", ""), base);
            default:
                return failure(404, "Unknown service " + path);
        }
    }

    /**
     * Both headers must equal the application key and secret of the data file. Each call issues a
     * fresh random code, and earlier codes stay valid.
     */
    private Reply authorize(Headers headers, Map<String, String> params) {
        if (!data.application.key.equals(headers.getFirst("applicationKey"))
                || !data.application.secret.equals(headers.getFirst("applicationSecret"))) {
            return failure(401, "This application is not allowed to use the service.");
        }
        String code = UUID.randomUUID().toString();
        authorizationCodes.put(code, params.get("deviceId"));
        JsonObject values = new JsonObject();
        values.addProperty("authorizationCode", code);
        return success("Device authorised").values(values);
    }

    private Reply login(Map<String, String> params) {
        for (User user : data.users) {
            if (user.emailAddress.equalsIgnoreCase(params.getOrDefault("emailAddress", ""))
                    && user.password.equals(params.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                return success("Login successful").values(user.json(token));
            }
        }
        // Wrong credentials get HTTP 200 with status failure, not 401. The email is compared
        // ignoring case, the password exactly.
        return failure(200, "The email address or password is incorrect.");
    }

    private Reply forgotPassword(Map<String, String> params) {
        String email = params.getOrDefault("emailAddress", "");
        for (User user : data.users) {
            // Nothing is sent; the reply only reports success for a known email, matched ignoring
            // case.
            if (user.emailAddress.equalsIgnoreCase(email)) {
                return success("Password reset instructions have been sent to " + email + ".");
            }
        }
        return failure(200, "No account was found for " + email + ".");
    }

    /**
     * Matches titles by case-insensitive substring, in data order. The reply's itemType is that of
     * the first match, or empty when nothing matches. For text 'cat', titles 'Catalytic A' and
     * 'Bobcat' both match, and itemType comes from 'Catalytic A'.
     */
    private Reply search(String text) {
        JsonArray items = new JsonArray();
        String itemType = "";
        for (Item item : data.items) {
            if (item.title.toLowerCase().contains(text.toLowerCase())) {
                if (items.size() == 0) {
                    itemType = item.itemType;
                }
                JsonObject match = new JsonObject();
                match.addProperty("itemId", item.itemId);
                match.addProperty("title", item.title);
                match.addProperty("itemType", item.itemType);
                items.add(match);
            }
        }
        JsonObject values = new JsonObject();
        values.add("items", items);
        values.addProperty("itemType", itemType);
        return success(items.size() + " items found").values(values);
    }

    private Reply itemDetail(String itemId, String base) {
        Item item = item(itemId);
        if (item == null) {
            return failure(404, "No item " + itemId + " in the catalogue.");
        }
        JsonObject values = new JsonObject();
        values.addProperty("title", item.title);
        values.addProperty("sheetTabName", item.sheetTabName);
        values.addProperty("price", item.price);
        // Image names become absolute URLs on the client's base, which handle answers with a
        // placeholder; an empty name gives an empty string.
        values.addProperty("converter_image", item.image.isEmpty() ? "" : base + item.image);
        return success("Item details").values(values);
    }

    /**
     * An item already in the user's list gets its quantity raised by one instead of a second row,
     * so each item appears at most once per user. The identity comparison works because item
     * returns the objects held in data.items.
     */
    private Reply addInventory(User user, String converterId) {
        Item item = item(converterId);
        if (item == null) {
            return failure(404, "No item " + converterId + " in the catalogue.");
        }
        List<Row> rows = inventories.computeIfAbsent(user.userId, id -> new ArrayList<>());
        for (Row row : rows) {
            if (row.item == item) {
                row.quantity++;
                return success(item.title + " is in your inventory; quantity now " + row.quantity + ".");
            }
        }
        // A new row starts at quantity 1 and takes the next shared id.
        rows.add(new Row(String.valueOf(nextId++), item));
        return success(item.title + " has been added to your inventory.");
    }

    private Reply updateInventory(User user, String inventoryId, String quantity) {
        // A user with no rows gets 404, and no list is stored for them.
        List<Row> rows = inventories.getOrDefault(user.userId, new ArrayList<>());
        for (Row row : rows) {
            if (row.inventoryId.equals(inventoryId)) {
                // The new quantity replaces the old one, and zero or less deletes the row.
                // Returning straight after remove ends the loop before its iterator runs over the
                // changed list.
                row.quantity = Integer.parseInt(quantity);
                if (row.quantity <= 0) {
                    rows.remove(row);
                    return success(row.item.title + " has been removed from your inventory.");
                }
                return success(row.item.title + ": quantity now " + row.quantity + ".");
            }
        }
        return failure(404, "No inventory row " + inventoryId + ".");
    }

    /**
     * Unlike most services, the rows go under data instead of values, with prices as numbers from
     * priceValue. image is left out when the item has none.
     */
    private Reply inventoryList(User user, String base) {
        JsonArray items = new JsonArray();
        for (Row row : inventories.getOrDefault(user.userId, new ArrayList<>())) {
            JsonObject json = new JsonObject();
            json.addProperty("name", row.item.title);
            json.addProperty("price", row.item.priceValue());
            json.addProperty("inv_quantity", row.quantity);
            if (!row.item.image.isEmpty()) {
                json.addProperty("image", base + row.item.image);
            }
            json.addProperty("inventory_id", row.inventoryId);
            json.addProperty("converter_id", row.item.itemId);
            items.add(json);
        }
        JsonObject inventory = new JsonObject();
        inventory.add("items", items);
        Reply reply = success(items.size() + " inventory rows");
        reply.body.add("data", inventory);
        return reply;
    }

    /**
     * converterIds is a comma-separated list of item ids, not trimmed. Only rows whose item id is
     * listed are added, in inventory order. An empty parameter splits into one empty id, so the
     * reply is 400 unless some item id is empty.
     */
    private Reply exportPDF(User user, String converterIds, String base) throws DocumentException {
        List<String> wanted = Arrays.asList(converterIds.split(","));
        PdfPTable table = new PdfPTable(4);
        for (String heading : new String[]{"Converter", "Quantity", "Price", "Value"}) {
            table.addCell(heading);
        }
        int count = 0;
        double total = 0;
        for (Row row : inventories.getOrDefault(user.userId, new ArrayList<>())) {
            if (wanted.contains(row.item.itemId)) {
                // A price of '1,250.50' with quantity 2 gives 2501.0, formatted in the default
                // locale as $2,501.00.
                double value = row.item.priceValue() * row.quantity;
                table.addCell(row.item.title);
                table.addCell(String.valueOf(row.quantity));
                table.addCell(String.format("$%,.2f", row.item.priceValue()));
                table.addCell(String.format("$%,.2f", value));
                count++;
                total += value;
            }
        }
        if (count == 0) {
            return failure(400, "None of the chosen converters is in your inventory.");
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        // The writer is attached before open, so the document's content goes into the byte buffer.
        PdfWriter.getInstance(document, pdf);
        document.open();
        document.add(new Paragraph("Inventory of " + user.emailAddress));
        document.add(table);
        document.add(new Paragraph(String.format("Total value: $%,.2f", total)));
        document.close();

        // Each export takes a new id, so earlier PDFs keep their paths and stay downloadable.
        String fileName = "inventory-" + (nextId++) + ".pdf";
        pdfs.put("pdf/" + fileName, pdf.toByteArray());
        JsonObject pdfData = new JsonObject();
        pdfData.addProperty("pdfURL", base + "pdf/" + fileName);
        pdfData.addProperty("pdfType", fileName);
        Reply reply = success("Your inventory has been exported.");
        reply.body.add("data", pdfData);
        return reply;
    }

    /**
     * Linear search by exact id. It returns null when nothing matches, which includes a null id
     * from a missing parameter.
     */
    private Item item(String itemId) {
        for (Item item : data.items) {
            if (item.itemId.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A single-colour 160 by 120 PNG whose hue comes from the low 8 bits of the path's hash. The
     * same path always gives the same colour.
     */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Reads the body for POST and the query string otherwise, never both. Each pair is
     * URL-decoded, a pair without '=' maps to an empty string, and a repeated key keeps its last
     * value. searchText=old+cat gives 'old cat'.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String form = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length passed must be the exact byte count; closing the stream completes the
        // response.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Reply success(String message) {
        return new Reply(200, "success", message);
    }

    private static Reply failure(int code, String message) {
        return new Reply(code, "failure", message);
    }

    /**
     * HTTP code plus a JSON body with status and message; values adds the payload under values.
     */
    private static class Reply {
        final int code;
        final JsonObject body = new JsonObject();

        Reply(int code, String status, String message) {
            this.code = code;
            body.addProperty("status", status);
            body.addProperty("message", message);
        }

        Reply values(com.google.gson.JsonElement values) {
            body.add("values", values);
            return this;
        }
    }

    /**
     * Shape of the data file as Gson reads it: application credentials, the callNow object passed
     * through as is, users and items.
     */
    private static class Data {
        Application application;
        JsonObject callNow;
        List<User> users;
        List<Item> items;
    }

    private static class Application {
        String key;
        String secret;
    }

    private static class User {
        String userId;
        String emailAddress;
        String password;

        /**
         * The user's JSON leaves out the password and carries the given access token.
         */
        JsonObject json(String accessToken) {
            JsonObject json = new JsonObject();
            json.addProperty("userId", userId);
            json.addProperty("emailAddress", emailAddress);
            json.addProperty("accessToken", accessToken);
            return json;
        }
    }

    private static class Item {
        String itemId;
        String title;
        String itemType;
        String sheetTabName;
        /**
         * Kept as the text from the data file; itemDetail returns it unchanged.
         */
        String price;
        String image;

        /**
         * Empty text counts as 0 and thousands commas are dropped, so '1,250.50' gives 1250.5.
         * Text that still isn't a number throws NumberFormatException, which handle turns into a
         * 500.
         */
        double priceValue() {
            return price.isEmpty() ? 0 : Double.parseDouble(price.replace(",", ""));
        }
    }

    /**
     * One line of a user's inventory, tying a shared-counter id to a catalogue item and its
     * quantity.
     */
    private static class Row {
        final String inventoryId;
        final Item item;
        int quantity = 1;

        Row(String inventoryId, Item item) {
            this.inventoryId = inventoryId;
            this.item = item;
        }
    }
}
