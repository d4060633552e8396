package garlavan.tools;

import model.util.Debug;

public class ToolkitFactory {
    private static Toolkit toolkitInstance;

    /** Java property for Toolkit class. */
    private static final String TOOLKIT_CLASS_PROPERTY = "garlavan.tools.Toolkit";

    /** Default Toolkit class, unless specified by java property. */
    private static final String TOOLKIT_CLASS_DEFAULT = "garlavan.tools.jndi.ToolkitImpl";

    /**
     * Return an instance of Toolkit.
     *
     * @return an instance of Toolkit.
     */
    public static Toolkit getToolkit() {
        if (toolkitInstance == null) {
            String className = System.getProperty(TOOLKIT_CLASS_PROPERTY);

            if (className == null) {
                className = TOOLKIT_CLASS_DEFAULT;
            }

            try {
                toolkitInstance = (Toolkit) Class.forName(className).newInstance();
            } catch (Exception e) {
                Debug.error(e);
            }
        }

        return toolkitInstance;
    }
}
