package garlavan.tools;

/**
 * This class is simply a quick way of calling the static methods of garlavan.tools.GarlavanUtilities.
 */
public class LJU extends GarlavanUtilities
{
}
