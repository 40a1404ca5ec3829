// Stand-in for the outside swipe-menu list library (not served by any registry here).
package swipemenu;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
