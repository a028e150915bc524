package pr.lib.prapp;

/**
 * Kept as a type only: the game holds a field of it and calls nothing on it.
 */
public class PRAd
{
}
