package cn.net.ixdevia.marryme.model;

/**
 * Matched user: the ext of a match message (group 2200, type 2201). Every field the
 * match screens read is a UserData field.
 */
public class UserBean extends UserData {
}
