// Stand-in for JxBrowser's Frame: the page as a jsoup document, its scripts run by Rhino, drawn by Swing's HTML renderer.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.InjectJsCallback;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.dom.Document;
import com.teamdev.jxbrowser.dom.PointInspection;
import com.teamdev.jxbrowser.print.Printers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Logger;

import javax.swing.JEditorPane;

import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Entities;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public final class Frame {

    private static final Logger LOG = Logger.getLogger("com.teamdev.jxbrowser");

    private final Browser browser;
    private volatile org.jsoup.nodes.Document document = Jsoup.parse("");
    private ScriptableObject scope;
    private volatile boolean scrolledToEnd;

    public Frame(Browser browser) {
        this.browser = browser;
    }

    public Browser browser() {
        return browser;
    }

    /** The stand-in has no inner frames. */
    public boolean isMain() {
        return true;
    }

    public String html() {
        return document.outerHtml();
    }

    public Optional<Document> document() {
        return Optional.of(new Document(document));
    }

    public String selectionAsHtml() {
        // Gives the text finder's active match, escaped, rather than what is selected on the page
        // as in JxBrowser.
        return Entities.escape(browser.textFinder().activeMatch());
    }

    /**
     * The x and y arguments are ignored.
     */
    public PointInspection inspect(int x, int y) {
        return new PointInspection(document);
    }

    public boolean execute(EditorCommand command) {
        // Any command other than scrolling to the end returns false and does nothing.
        boolean known = command.name().equals(EditorCommand.scrollToEndOfDocument().name());
        scrolledToEnd |= known;
        return known;
    }

    /** Stand-in: shows a loaded page, calls InjectJsCallback, then runs the page's inline scripts. */
    public synchronized void load(org.jsoup.nodes.Document page) {
        document = page;
        scope = null;
        scrolledToEnd = false;
        browser.get(InjectJsCallback.class).ifPresent(callback -> callback.on(new InjectJsCallback.Params(this)));
        // Only inline scripts run here, and they see no document object, while Chromium also loads
        // scripts given by src and lets them reach the DOM.
        page.select("script:not([src])").forEach(script -> executeJavaScript(script.data()));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T executeJavaScript(String script) {
        Context context = Context.enter();
        try {
            if (scope == null) {
                scope = newScope(context);
            }
            Object result = context.evaluateString(scope, script, browser.url(), 1, null);
            if (result instanceof Wrapper) {
                result = ((Wrapper) result).unwrap();
            }
            if (result instanceof Number) {
                return (T) Double.valueOf(((Number) result).doubleValue());
            }
            if (result instanceof CharSequence) {
                return (T) result.toString();
            }
            // Objects, arrays, functions and DOM nodes all come back as null here, whereas
            // JxBrowser hands them back as JsObject or Node values.
            return result instanceof Boolean ? (T) result : null;
        } catch (RhinoException e) {
            LOG.warning(e.getMessage());
            return null;
        } finally {
            Context.exit();
        }
    }

    private ScriptableObject newScope(Context context) {
        ScriptableObject global = context.initStandardObjects();
        global.put("window", global, global);
        define(global, "alert", args -> {
            browser.get(AlertCallback.class).ifPresent(callback ->
                    callback.on(new AlertCallback.Params(text(args)), new AlertCallback.Action()));
            return Undefined.instance;
        });
        define(global, "confirm", args -> {
            boolean[] ok = {false};
            browser.get(ConfirmCallback.class).ifPresent(callback -> callback.on(
                    new ConfirmCallback.Params(text(args)), new ConfirmCallback.Action(answer -> ok[0] = answer)));
            return ok[0];
        });
        define(global, "open", args -> {
            String url = StringUtil.resolve(document.location(), text(args));
            Optional<CreatePopupCallback> create = browser.get(CreatePopupCallback.class);
            if (create.isPresent() && create.get().on(new CreatePopupCallback.Params(url)) != null) {
                Browser popup = browser.profile().newBrowser();
                browser.get(OpenPopupCallback.class).ifPresent(open -> open.on(new OpenPopupCallback.Params(popup)));
            }
            return null;
        });
        return global;
    }

    private static void define(ScriptableObject scope, String name, Function<Object[], Object> body) {
        scope.put(name, scope, new LambdaFunction(scope, name, 1, (context, s, thisObject, args) -> body.apply(args)));
    }

    private static String text(Object[] args) {
        return args.length > 0 ? Context.toString(args[0]) : "";
    }

    public void print() {
        browser.get(PrintCallback.class).ifPresent(callback -> callback.on(new PrintCallback.Params(),
                new PrintCallback.Action(() -> browser.get(PrintHtmlCallback.class).ifPresent(html -> html.on(
                        new PrintHtmlCallback.Params(new Printers(width -> render(width, 0))),
                        new PrintHtmlCallback.Action(printer -> printer.printJob().run()))))));
    }

    /** Stand-in: draws the page with Swing's HTML renderer; a height of 0 draws the whole page. */
    public BufferedImage render(int width, int height) {
        JEditorPane pane = new JEditorPane();
        pane.setContentType("text/html");
        pane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        pane.setText(html());
        pane.setSize(width, Short.MAX_VALUE);
        int full = Math.max(1, pane.getPreferredSize().height);
        int shown = height > 0 ? height : full;
        pane.setSize(width, Math.max(shown, full));
        BufferedImage image = new BufferedImage(width, shown, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, shown);
        if (scrolledToEnd) {
            graphics.translate(0, Math.min(0, shown - full));
        }
        pane.paint(graphics);
        graphics.dispose();
        return image;
    }
}
