/*
 * Package-private callbacks for layout changes and for a map of integer positions that can be
 * cleared.
 */
package ads.consent;

import java.util.Map;

interface ViewCallbacks {
    void onLayoutChanged(int d, int t, int r, int l);
    Map<Integer,Integer> getPositions();
    void clearPositions();
}
