package cn.net.ixdevia.marryme.model;

/**
 * One page of my own posts.
 */
public class MyDatingList extends PageList<DatingModle> {
}
