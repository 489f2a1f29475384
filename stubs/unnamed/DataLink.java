package unnamed;

/**
 * Stand-in for the KNX data link service of the original platform, which cannot be had.
 */
public class DataLink {
}
