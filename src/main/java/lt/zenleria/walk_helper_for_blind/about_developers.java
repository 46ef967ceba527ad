// show_route uses only the name of this module; none of its code is part of this app yet.
package lt.zenleria.walk_helper_for_blind;

public class about_developers {
}
