/*
 * Tests AdWaterfall, the doubly linked chain of AdLoader objects an AdWorker loads through. It is
 * checked end to end via AdWorker and directly through members reachable from this package. loader
 * builds loaders with loadSucceed already true, so the selection and chain tests need no real
 * load. Every event from the shared listener is appended to events. Main-looper idling is used
 * wherever results are posted rather than delivered at once.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderStratifyGroupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed");
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }
    };

    /**
     * A worker is keyed by its ad position id. Workers built with the same id, as in the cache
     * test, share a cache key.
     */
    private AdWorker worker(String position, AdWorkerParams params) {
        return new AdWorker(app, new SceneAdRequest(position), params, listener);
    }

    private AdWaterfall group(AdWorker worker) {
        return new AdWaterfall(new AdLoaderContext(worker, app, listener));
    }

    /**
     * Ecpm, priority and weight are the three keys the group ranks loaders by, in that order.
     */
    private static AdLoader loader(AdWorker worker, double ecpm, int priority, long weight) {
        AdLoader loader = new AdLoader(worker, "source", worker.getAdPositionId(), ecpm, priority, weight);
        loader.loadSucceed = true;
        return loader;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workerLoadsShowsTheBestLoaderAndReportsAllFailed() {
        // Sources with ecpm 5, 9 and -1 give a single loaded event. show uses the ecpm 9 loader at
        // loaders index 1, not the one at index 0.
        AdWorker worker = worker("p1", new AdWorkerParams().addSource("a", 5).addSource("b", 9).addSource("c", -1));
        worker.load();
        idle();
        assertEquals(Arrays.asList("loaded"), events);
        worker.show(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Arrays.asList("loaded", "showed"), events);
        assertTrue(worker.getLoaders().get(1).isHasTransferShow());
        assertFalse(worker.getLoaders().get(0).isHasTransferShow());
        // Once destroyed, the worker hands out no loader.
        worker.destroy();
        assertNull(worker.fetchAdLoader(false, false));

        events.clear();
        // With only negative ecpms (-1 and -2) no source loads, and the listener hears a single
        // failed event.
        worker("p2", new AdWorkerParams().addSource("x", -1).addSource("y", -2)).load();
        idle();
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void appendPrependAndDetachKeepTheChain() {
        AdWorker worker = worker("chain", null);
        AdWaterfall group = group(worker);
        AdLoader a = loader(worker, 1, 0, 0);
        AdLoader b = loader(worker, 1, 0, 0);
        AdLoader c = loader(worker, 1, 0, 0);
        group.appendLoader(a);
        group.appendLoader(b);
        group.appendLoader(c);
        // Appending numbers the loaders, so c, added third, is at index 2.
        assertEquals(2, c.getCurrentIndex());
        // Prepending a loader that is already in the chain moves it. c is unlinked from the tail
        // and placed at the head with index 0, and b becomes the tail with no next loader.
        group.prependLoader(c);
        assertEquals(0, c.getCurrentIndex());
        assertSame(c, group.headLoader);
        assertSame(a, c.getNextLoader());
        assertSame(c, a.getPreLoader());
        assertNull(b.getNextLoader());
        assertSame(b, group.tailLoader);
        // Detaching a middle loader relinks its neighbours and renumbers them, so b moves to index
        // 1. Detaching the head then makes its successor the head with no previous loader.
        group.detachLoader(a, false);
        assertSame(b, c.getNextLoader());
        assertSame(c, b.getPreLoader());
        assertEquals(1, group.indexOf(b));
        assertEquals(2, group.countLoaders());
        group.detachLoader(c, false);
        assertSame(b, group.headLoader);
        assertNull(b.getPreLoader());
    }

    @Test
    public void bestLoaderGoesByEcpmThenPriorityThenWeight() {
        AdWorker worker = worker("best", null);
        AdWaterfall group = group(worker);
        // Of the five candidates, the ecpm 9 loader has already shown and the ecpm 8 loader did
        // not load, so neither can win. Among the three left at ecpm 5, priority 2 beats 0, and
        // then weight 3 beats 0.
        AdLoader low = loader(worker, 5, 0, 0);
        AdLoader shown = loader(worker, 9, 0, 0);
        shown.show(null);
        AdLoader notLoaded = loader(worker, 8, 0, 0);
        notLoaded.loadSucceed = false;
        AdLoader priority = loader(worker, 5, 2, 0);
        AdLoader weight = loader(worker, 5, 2, 3);
        assertSame(weight, group.pickBestLoader(Arrays.asList(low, shown, notLoaded, priority, weight)));
        assertNull(group.pickBestLoader(new ArrayList<>()));
        // compareLoaders returns 1 when its first argument ranks higher. The shown ecpm 9 loader
        // still outranks the ecpm 5 one here, so being shown does not lower it in this comparison.
        // A null ranks below any loader, and two nulls compare equal.
        assertEquals(1, group.compareLoaders(shown, low));
        assertEquals(1, group.compareLoaders(priority, low));
        assertEquals(-1, group.compareLoaders(priority, weight));
        assertEquals(-1, group.compareLoaders(null, low));
        assertEquals(0, group.compareLoaders(null, null));
    }

    @Test
    public void validateChainCutsALoopAndReportsIt() {
        AdWorker worker = worker("loop", null);
        AdWaterfall group = group(worker);
        AdLoader a = loader(worker, 1, 0, 0);
        AdLoader b = loader(worker, 1, 0, 0);
        group.appendLoader(a);
        group.appendLoader(b);
        // Pointing b back at a makes the cycle a, b, a. validateChain returns true when it finds
        // and cuts such a loop: it clears the closing edge, keeps the count at 2 and logs under
        // the ErrorReporter tag.
        b.setNextLoader(a);
        a.setPreLoader(b);
        assertTrue(group.validateChain());
        assertNull(b.getNextLoader());
        assertEquals(2, group.countLoaders());
        assertFalse(ShadowLog.getLogsForTag("ErrorReporter").isEmpty());

        // a back edge from the tail to the middle loader: only that edge is cut
        AdLoader c = loader(worker, 1, 0, 0);
        group.appendLoader(c);
        // A back edge from the tail c to the middle loader b is the only edge cut, so the forward
        // link from a to b survives.
        c.setNextLoader(b);
        assertTrue(group.validateChain());
        assertNull(c.getNextLoader());
        assertSame(b, a.getNextLoader());
        assertEquals(3, group.countLoaders());

        // After b is disconnected no back edge remains, and validateChain returns false.
        b.disconnect();
        assertFalse(group.validateChain());
    }

    @Test
    public void ecpmMapSkipsNegativesAndHoldsTheAverage() {
        AdWorker worker = worker("ecpm", null);
        AdWaterfall group = group(worker);
        AdWaterfall parent = group(worker);
        // The valid ecpms 10 and 20 average to 15, and -5 is skipped from both the average and the
        // maximum. Each key's result holds the maximum 20 and the average 15 along with a top-sale
        // key. The parent adopts the same map instance, and the worker records a result for the
        // position.
        Map<String, Double> ecpms = new HashMap<>();
        ecpms.put("a", 10.0);
        ecpms.put("b", 20.0);
        ecpms.put("c", -5.0);
        group.updateEcpmMap(ecpms, parent);
        // the average's key is a hidden string, so it is "" here
        assertEquals(15.0, ecpms.get(""), 0.0);
        assertEquals(20.0, group.resultMap.get("a").maxEcpm, 0.0);
        assertEquals(15.0, group.resultMap.get("a").averageEcpm, 0.0);
        assertEquals("a", group.resultMap.get("a").topSaleKey);
        assertEquals("b", group.resultMap.get("c").topSaleKey);
        assertSame(group.resultMap, parent.resultMap);
        assertTrue(worker.hasAdResult("ecpm"));
    }

    @Test
    public void loadFailureIsHandledOnceAndAllFailedNeedsEveryResult() {
        AdWorker worker = worker("fail", null);
        // failures counts onLoadFailed calls while the override still runs the base handling.
        int[] failures = new int[1];
        AdWaterfall group = new AdWaterfall(new AdLoaderContext(worker, app, listener)) {
            @Override
            protected void onLoadFailed(AdLoader loader) {
                failures[0]++;
                super.onLoadFailed(loader);
            }
        };
        // a has ecpm -1, so its load fails; b has ecpm 3.
        AdLoader a = new AdLoader(worker, "a", "fail", -1, 0, 0);
        AdLoader b = new AdLoader(worker, "b", "fail", 3, 0, 0);
        group.appendLoader(a);
        group.appendLoader(b);
        a.load();
        // Right after a fails, allLoadFailed is still false because b has no result yet. a's own
        // failed load and the explicit postLoadFailed both concern a, yet after idling
        // onLoadFailed has run once.
        assertFalse(group.allLoadFailed());
        group.postLoadFailed(a);
        idle();
        assertEquals(1, failures[0]);
        b.load();
        assertFalse(group.allLoadFailed());
        // allLoadFailed turns true only when b's result is also a failure, which setting
        // loadSucceed to false supplies.
        b.loadSucceed = false;
        assertTrue(group.allLoadFailed());
    }

    @Test
    public void tryReplaceLoaderTakesACachedLoaderWithAHigherEcpm() {
        // Only this worker enables caching. other shares the position id, and so the cache key,
        // which lets it fill the cache this group draws from.
        AdWorker worker = worker("cache", new AdWorkerParams().setCacheEnabled(true));
        AdWaterfall group = group(worker);
        AdLoader current = loader(worker, 5, 0, 0);
        group.appendLoader(current);
        AdWorker other = worker("cache", null);
        other.cacheAdLoader(other.getCacheKey(), loader(other, 3, 0, 0));
        // A cached loader at ecpm 3 does not beat the current 5, so nothing is replaced.
        assertFalse(group.tryReplaceLoader(current));

        // The ecpm 3 loader is polled out so the next cached loader found is the ecpm 9 one.
        AdLoaderCache.getInstance().pollLoader(other.getCacheKey(), "cache", 0);
        AdLoader better = loader(other, 9, 0, 0);
        other.cacheAdLoader(other.getCacheKey(), better);
        // The ecpm 9 loader replaces current at the head and takes this group as its parent.
        // current goes back into the cache under the worker's own key.
        assertTrue(group.tryReplaceLoader(current));
        assertSame(better, group.headLoader);
        assertSame(group, better.getParentAdLoaderStratifyGroup());
        assertSame(current, AdLoaderCache.getInstance().pollLoader(worker.getWorkerKey(), "cache", 0));
        // The call returns false for a group whose worker was built without cache params.
        assertFalse(group(worker("cache", null)).tryReplaceLoader(better));
    }

    @Test
    public void setParentRefusesAGroupOfAnotherClass() {
        AdWorker worker = worker("parent", null);
        AdWaterfall group = group(worker);
        AdWaterfall parent = group(worker);
        group.setParent(parent);
        assertSame(parent, group.getParent());
        try {
            // An anonymous subclass is a different class from AdWaterfall, so setParent throws and
            // the earlier parent is kept.
            group.setParent(new AdWaterfall(new AdLoaderContext(worker, app, listener)) {
            });
            fail();
        } catch (IllegalArgumentException expected) {
            assertSame(parent, group.getParent());
        }
    }
}
