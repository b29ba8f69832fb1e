/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.rococoa.Selector;
import org.rococoa.internal.JavaObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The main bundle: nibs are read from NAME.xib on the class path (Interface Builder's XML, the
 * plain subset of objects, outlets, actions, columns, items and cells), the info dictionary from
 * Info.plist when there is one.
 */
public class NSBundle extends NSObject {
    private static final NSBundle MAIN = new NSBundle();

    public static NSBundle mainBundle() {
        return MAIN;
    }

    /** The string under the key in Info.plist, or null when there is no Info.plist or no such key. */
    public Object objectForInfoDictionaryKey(String key) {
        // Only the text of the element after the key is returned, so a number or a truth value
        // comes back as text (a <true/> value gives ""), and an array or dictionary comes back as
        // its contents' text run together; Cocoa returns an NSNumber, NSArray or NSDictionary for
        // these.
        try (InputStream in = NSBundle.class.getClassLoader().getResourceAsStream("Info.plist")) {
            if (in == null) {
                return null;
            }
            Element dict = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("dict").item(0);
            for (Node n = dict.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeName().equals("key") && n.getTextContent().equals(key)) {
                    Node v = n.getNextSibling();
                    while (v != null && !(v instanceof Element)) {
                        v = v.getNextSibling();
                    }
                    return v == null ? null : v.getTextContent();
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read Info.plist", e);
        }
    }

    public static boolean loadNibNamed_owner(String name, NSObject owner) {
        // The nib is read as Interface Builder XML from NAME.xib on the class path, not as a
        // compiled nib inside the app bundle as in Cocoa; a missing file gives false, as Cocoa
        // gives NO.
        try (InputStream in = NSBundle.class.getClassLoader().getResourceAsStream(name + ".xib")) {
            if (in == null) {
                return false;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            new Loader(owner).load(root);
            return true;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + name + ".xib", e);
        }
    }

    private static final class Loader {
        private static final List<String> STRUCTURE = List.of("document", "objects", "subviews", "items", "cells",
                "column", "tableColumns", "clipView", "popUpButtonCell");
        private final NSObject owner;
        private final Map<String, NSObject> byId = new HashMap<>();
        private final List<Object[]> connections = new ArrayList<>();
        private final List<NSObject> loaded = new ArrayList<>();

        Loader(NSObject owner) {
            this.owner = owner;
            byId.put("-2", owner);
            byId.put("-3", NSApplication.sharedApplication());
        }

        void load(Element root) {
            children(root, null);
            for (Object[] c : connections) {
                NSObject source = (NSObject) c[0];
                Element e = (Element) c[1];
                NSObject destination = byId.get(e.getAttribute(e.getTagName().equals("outlet") ? "destination" : "target"));
                if (e.getTagName().equals("outlet")) {
                    NSObject.setValueForKey(source, e.getAttribute("property"), destination);
                } else {
                    source.receive("setTarget", new Object[] {destination});
                    source.receive("setAction", new Object[] {new Selector(e.getAttribute("selector"))});
                }
            }
            // Every object made from the file gets awakeFromNib after all outlets and actions are
            // connected; the owner gets it last.
            for (NSObject o : loaded) {
                if (o.respondsTo("awakeFromNib", 0)) {
                    o.receive("awakeFromNib", new Object[0]);
                }
            }
            if (owner.respondsTo("awakeFromNib", 0)) {
                owner.receive("awakeFromNib", new Object[0]);
            }
        }

        private void children(Element e, NSObject parent) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    element((Element) n, parent);
                }
            }
        }

        private void element(Element e, NSObject parent) {
            String tag = e.getTagName();
            if (tag.equals("connections")) {
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        connections.add(new Object[] {parent, n});
                    }
                }
                return;
            }
            if (STRUCTURE.contains(tag)) {
                children(e, parent);
                return;
            }
            if (tag.equals("view") && "contentView".equals(e.getAttribute("key")) && parent instanceof NSWindow) {
                children(e, ((NSWindow) parent).contentView);
                return;
            }
            if (tag.equals("menuItem") && parent instanceof NSPopUpButton) {
                NSPopUpButton popUp = (NSPopUpButton) parent;
                popUp.addItemWithTitle(e.getAttribute("title"));
                attributes(e, popUp.lastItem());
                return;
            }
            if (tag.equals("menu") && parent instanceof NSPopUpButton) {
                children(e, parent);
                return;
            }
            if (tag.equals("customObject") && e.getAttribute("id").startsWith("-")) {
                NSObject special = byId.get(e.getAttribute("id"));
                if (special != null) {
                    children(e, special);
                }
                return;
            }
            NSObject o = create(e);
            if (!e.getAttribute("id").isEmpty()) {
                byId.put(e.getAttribute("id"), o);
            }
            loaded.add(o);
            attributes(e, o);
            if (o instanceof NSMenu && parent instanceof NSMenuItem) {
                ((NSMenuItem) parent).submenu = (NSMenu) o;
            } else if (o instanceof NSMenu && "main".equals(e.getAttribute("systemMenu"))) {
                NSApplication.sharedApplication().setMainMenu((NSMenu) o);
            } else if (o instanceof NSMenuItem && parent instanceof NSMenu) {
                ((NSMenu) parent).addItem((NSMenuItem) o);
            } else if (o instanceof NSTableColumn && parent instanceof NSTableView) {
                ((NSTableView) parent).addTableColumn((NSTableColumn) o);
            } else if (o instanceof NSCell && parent instanceof NSMatrix) {
                Element column = (Element) e.getParentNode();
                ((NSMatrix) parent).putCell(index(e), index(column), (NSCell) o);
            } else if (o instanceof NSView && parent instanceof NSView) {
                ((NSView) parent).addSubview((NSView) o);
            }
            children(e, o);
        }

        /** The element's position among its parent's child elements of the same tag. */
        private static int index(Element e) {
            int i = 0;
            for (Node n = e.getPreviousSibling(); n != null; n = n.getPreviousSibling()) {
                if (n instanceof Element && ((Element) n).getTagName().equals(e.getTagName())) {
                    i++;
                }
            }
            return i;
        }

        private NSObject create(Element e) {
            String tag = e.getTagName();
            String custom = e.getAttribute("customClass");
            try {
                if (tag.equals("customObject")) {
                    Object java = projectClass(custom).getDeclaredConstructor().newInstance();
                    return new JavaObject(java);
                }
                NSObject o = (NSObject) Class.forName("cocoa.NS" + Character.toUpperCase(tag.charAt(0)) + tag.substring(1))
                        .getDeclaredConstructor().newInstance();
                if (!custom.isEmpty()) {
                    o.binding(projectClass(custom));
                }
                return o;
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("nib: cannot make <" + tag + "> " + custom, ex);
            }
        }

        private Class<?> projectClass(String name) throws ClassNotFoundException {
            Object java = owner instanceof JavaObject ? ((JavaObject) owner).target : owner;
            // A custom class name is looked up only in the owner's Java package, unlike Cocoa,
            // which finds a class by its name alone.
            return Class.forName(java.getClass().getPackageName() + "." + name);
        }

        private static void attributes(Element e, NSObject o) {
            if (e.hasAttribute("title")) set(o, "setTitle", e.getAttribute("title"));
            if (e.hasAttribute("tag")) set(o, "setTag", Long.parseLong(e.getAttribute("tag")));
            if (e.hasAttribute("identifier")) set(o, "setIdentifier", e.getAttribute("identifier"));
            if (e.hasAttribute("stringValue")) set(o, "setStringValue", e.getAttribute("stringValue"));
            if (e.hasAttribute("state")) set(o, "setState", e.getAttribute("state").equals("on") ? 1L : 0L);
            if (e.hasAttribute("buttonType")) set(o, "setButtonTypeName", e.getAttribute("buttonType"));
            if ("NO".equals(e.getAttribute("enabled"))) set(o, "setEnabled", false);
            if ("NO".equals(e.getAttribute("editable"))) set(o, "setEditable", false);
            if ("YES".equals(e.getAttribute("isSeparatorItem"))) set(o, "setSeparator", true);
        }

        private static void set(NSObject o, String message, Object value) {
            o.receive(message, new Object[] {value});
        }
    }
}
