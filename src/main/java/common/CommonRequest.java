package common;

/**
 * Base type of every request; it only serves as the bound of the MVP type parameters.
 */
public class CommonRequest {
}
