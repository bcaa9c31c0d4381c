package cn.net.ixdevia.marryme.model;

/**
 * One page of the home list (users near me).
 */
public class HomePageList extends PageList<NearList.ListBean> {
}
