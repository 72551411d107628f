/*
 * Checks the screen files on the class path as one set. setUp parses the layout, content and
 * attribute-name files and fetches the layouts of five model classes. The tests then check one
 * layout's details, that every table a layout names has content, and that every generator named in
 * the content can be built as a CustomTableGenerator. They also check that every usable generator
 * class found on disk is either named or mentioned in README.md. Util's layout codes and
 * column-name conversion are checked as well.
 */
package com.seldelor.proxy.api.presentation.detail.xml;

import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TabData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The screen files of the class path: every table a layout names is there, every generator they
 * name can be made, and every table generator of the custom package is named, or is one that the
 * README lists as serving a class this version of the model does not hold.
 */
public class ScreenFilesL1Test extends TestCase
{
    /**
     * Layouts of the five classes in setUp order; index 0 is ComputerSystem, and an entry is null
     * when the layout file has none for that class.
     */
    private List layouts = new ArrayList();

    protected void setUp() throws Exception
    {
        // Each parser is set up from a class path resource before any getInstance call reads from
        // it.
        ScreenLayoutParser.init(getClass().getResourceAsStream("/screenlayout.xml"));
        ScreenContentParser.init(getClass().getResourceAsStream("/screencontent.xml"));
        AttributeNameParser.init(getClass().getResourceAsStream("/attributenames.xml"));
        String[] names = {"sys.ComputerSystem", "sys.OperatingSystem", "sys.zOS.ZOS", "app.Application",
            "app.j2ee.websphere.WebSphereCell"};
        for (int i = 0; i < names.length; i++)
        {
            layouts.add(ScreenLayoutParser.getInstance().getLayout("com.seldelor.platform.model.topology." + names[i]));
        }
    }

    public void testLayouts() throws Exception
    {
        Layout layout = (Layout) layouts.get(0);
        assertEquals("Computer System", layout.getDisplayName());
        assertTrue(layout.isHasAdminInfo());
        assertFalse(layout.isHasExtAttrs());
        Tab general = layout.getTab("General");
        assertEquals("horizontalPanels", general.getLayout());
        assertEquals("ComputerSystem General", ((TabData) general.getTabDataList().get(0)).getName());
        // An unknown class gives null rather than an error, which is why testTablesAndGenerators
        // asserts each layout is not null.
        assertNull(ScreenLayoutParser.getInstance().getLayout("no.such.Class"));
    }

    public void testTablesAndGenerators() throws Exception
    {
        ScreenContentParser content = ScreenContentParser.getInstance();
        Set named = new HashSet();
        Iterator it = content.getAllTableContents().iterator();
        while (it.hasNext())
        {
            TableContent table = content.getTableContent((String) it.next());
            if (table.getGenerator() != null)
            {
                // newInstance needs an accessible no-argument constructor, so a named generator
                // without one fails here, as does one of the wrong type; the message is the class
                // name.
                assertTrue(table.getGenerator(), Class.forName(table.getGenerator()).newInstance() instanceof CustomTableGenerator);
                // Kept as fully qualified names, to match Class.getName in addGenerators.
                named.add(table.getGenerator());
            }
        }
        for (int i = 0; i < layouts.size(); i++)
        {
            assertNotNull(layouts.get(i));
            Iterator tabs = ((Layout) layouts.get(i)).getTabList().iterator();
            while (tabs.hasNext())
            {
                Iterator tables = ((Tab) tabs.next()).getTabDataList().iterator();
                while (tables.hasNext())
                {
                    String name = ((TabData) tables.next()).getName();
                    // A table named in a layout but missing from the content file fails with that
                    // name as the message.
                    assertNotNull(name, content.getTableContent(name));
                }
            }
        }

        List unnamed = new ArrayList();
        // getResource("") on the class resolves to the directory holding DependencyGenerator, so
        // the scan starts at the custom package and walks its subpackages.
        addGenerators(new File(DependencyGenerator.class.getResource("").toURI()),
            DependencyGenerator.class.getPackage().getName(), named, unnamed);
        String readme = new String(Files.readAllBytes(Paths.get("README.md")), StandardCharsets.UTF_8);
        for (int i = 0; i < unnamed.size(); i++)
        {
            String name = (String) unnamed.get(i);
            // Only the simple name must appear in the README: for a.b.FooGenerator, the text after
            // the last dot, FooGenerator, is searched for. README.md is read relative to the
            // working directory.
            assertTrue(name, readme.contains(name.substring(name.lastIndexOf('.') + 1)));
        }
    }

    /**
     * Adds to unnamed each class of the directory and below that a table can name but none does.
     */
    private void addGenerators(File dir, String pkg, Set named, List unnamed) throws Exception
    {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            String name = files[i].getName();
            if (files[i].isDirectory())
            {
                // Each subdirectory is a subpackage, so the dotted name is extended by the
                // directory's name.
                addGenerators(files[i], pkg + "." + name, named, unnamed);
            }
            else if (name.endsWith(".class") && name.indexOf('$') < 0)
            {
                // Names holding $ were skipped, so only top-level classes are loaded; the 6
                // characters dropped are ".class". Class.forName also initialises the class it
                // loads.
                Class cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                // Only classes a table could actually name count: of the generator type, concrete
                // and buildable without arguments, as testTablesAndGenerators requires of named
                // ones.
                if (CustomTableGenerator.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())
                    && hasNoArgConstructor(cls) && !named.contains(cls.getName()))
                {
                    unnamed.add(cls.getName());
                }
            }
        }
    }

    private static boolean hasNoArgConstructor(Class cls)
    {
        try
        {
            // getConstructor finds only public constructors and throws NoSuchMethodException when
            // there is no public no-argument one, which gives false.
            return Modifier.isPublic(cls.getConstructor(new Class[0]).getModifiers());
        }
        catch (NoSuchMethodException ex)
        {
            return false;
        }
    }

    public void testTableLayoutCodes()
    {
        // null falls back to 0, the same code as singleColumn.
        assertEquals(0, Util.getIntTableLayout(null));
        assertEquals(0, Util.getIntTableLayout("singleColumn"));
        assertEquals(1, Util.getIntTableLayout("doubleColumn"));
        assertEquals(2, Util.getIntTableLayout("table"));
        assertEquals(3, Util.getIntTableLayout("twoTables"));
    }

    public void testColumnNames()
    {
        assertEquals("Name", Util.convertAttributeNameToUserFriendly("MSSName",
            "com.seldelor.platform.model.topology.process.ManagementSoftwareSystem"));
        assertEquals("Version", Util.convertAttributeNameToUserFriendly("versionString", "any.Class"));
        assertEquals("Step Name", Util.convertAttributeNameToUserFriendly("stepName", "any.Class"));
        // MSSName gets a class-specific name; the others are split at their capitals. A break
        // comes only where a lower-case letter meets an upper-case one, so IRLMGroupName splits
        // once, before Name, and stepName becomes Step Name with its first letter raised.
        assertEquals("IRLMGroup Name", Util.convertAttributeNameToUserFriendly("IRLMGroupName", "any.Class"));
    }
}
