/*
 * Keeps fragment bookkeeping in its main form and also acts as a plain holder of three untyped
 * objects for other callers, so each method casts the fields back to what its constructor stored.
 * In the fragment form, added fragments sit in an ArrayList that is also its own lock. Active ones
 * sit in a HashMap from each fragment's mWho to its FragmentStateManager, where removeActive
 * leaves a null value until removeNullActive clears it. The fragment methods expect the list and
 * map that the int constructor makes when k is 1. a() serves the job-service form and completes
 * one work item.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStateManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yandex.metrica.ConfigurationJobService;
import com.yandex.metrica.impl.ob.fn;
import com.yandex.metrica.impl.ob.gn;
import com.yandex.metrica.impl.ob.t6;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FragmentStore implements t6 {
    // What these fields hold depends on the constructor that was used.
    public Object host;
    /**
     * In the k == 1 form, an ArrayList<Fragment> in the order fragments were added. addFragment,
     * removeFragment and getAddedFragments lock on this list itself.
     */
    public Object addedFragments;
    /**
     * In the k == 1 form, a HashMap keyed by mWho. A value may be null after removeActive, so
     * every reader of the map checks for null.
     */
    public Object activeFragments;

    /**
     * Only k == 1 builds the fragment list and map and leaves host unset. Any other value builds
     * two ObjectPools of capacity 256 and a 32-slot FragmentSlot array instead.
     */
    public FragmentStore(int k) {
        if (k != 1) {
            addedFragments = new ObjectPool(256);
            activeFragments = new ObjectPool(256);
            host = new FragmentSlot[32];
            return;
        }
        this.addedFragments = new ArrayList<>();
        this.activeFragments = new HashMap();
    }

    public FragmentStore(ViewPager2 viewPager, androidx.viewpager2.widget.K9KEVa70TeZITeU fragmentStateAdapter, RecyclerView recyclerView) {
        this.addedFragments = viewPager;
        this.activeFragments = fragmentStateAdapter;
        this.host = recyclerView;
    }

    /**
     * Job form: a() completes work on params and later hands service and params to a ServiceTask.
     */
    public FragmentStore(ConfigurationJobService service, JobParameters params, JobWorkItem work) {
        this.host = service;
        this.addedFragments = params;
        this.activeFragments = work;
    }

    /**
     * Here addedFragments becomes a ConcurrentHashMap, not a list, so the fragment methods do not
     * apply to this form.
     */
    public FragmentStore(KotlinClassReader classReader, FragmentCallbacks fragmentCallbacks) {
        this.activeFragments = classReader;
        this.host = fragmentCallbacks;
        this.addedFragments = new ConcurrentHashMap<>();
    }

    /**
     * Removes every mapping whose value is null, which drops the keys that removeActive left
     * behind.
     */
    public void removeNullActive() {
        ((HashMap<String, FragmentStateManager>) activeFragments).values().removeAll(Collections.singleton(null));
    }

    /**
     * A key that removeActive has nulled counts as not active, the same as a key that was never
     * added.
     */
    public boolean hasActiveFragment(String who) {
        return ((HashMap<String, FragmentStateManager>) this.activeFragments).get(who) != null;
    }

    /**
     * Returns one slot per map entry, in HashMap order, and puts null where an entry was nulled.
     * Its size is therefore the map size, not the count of live fragments.
     */
    public List<Fragment> getActiveFragmentsOrNull() {
        ArrayList<Fragment> active = new ArrayList<>();
        for (FragmentStateManager fragmentStateManager : ((HashMap<String, FragmentStateManager>) this.activeFragments).values()) {
            if (fragmentStateManager != null) {
                active.add(fragmentStateManager.mFragment);
            } else {
                active.add(null);
            }
        }
        return active;
    }

    /**
     * Writes a readable state dump. The active section is printed only when the map has entries,
     * and the added section only when the list is not empty. Lines from one fragment use the
     * deeper innerPrefix that StringUtil.indent builds from prefix.
     */
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        String innerPrefix = StringUtil.indent(prefix, "    ");
        if (!((HashMap<String, FragmentStateManager>) activeFragments).isEmpty()) {
            writer.print(prefix);
            writer.println("Active Fragments:");
            for (FragmentStateManager fragmentStateManager : ((HashMap<String, FragmentStateManager>) this.activeFragments).values()) {
                writer.print(prefix);
                if (fragmentStateManager != null) {
                    Fragment fragment = fragmentStateManager.mFragment;
                    writer.println(fragment);
                    writer.print(innerPrefix);
                    writer.print("mFragmentId=#");
                    writer.print(Integer.toHexString(fragment.mFragmentId));
                    writer.print(" mContainerId=#");
                    writer.print(Integer.toHexString(fragment.mContainerId));
                    writer.print(" mTag=");
                    writer.println(fragment.mTag);
                    writer.print(innerPrefix);
                    writer.print("mState=");
                    writer.print(fragment.mState);
                    writer.print(" mWho=");
                    writer.print(fragment.mWho);
                    writer.print(" mBackStackNesting=");
                    writer.println(fragment.mBackStackNesting);
                    writer.print(innerPrefix);
                    writer.print("mAdded=");
                    writer.print(fragment.mAdded);
                    writer.print(" mRemoving=");
                    writer.print(fragment.mRemoving);
                    writer.print(" mFromLayout=");
                    writer.print(fragment.mFromLayout);
                    writer.print(" mInLayout=");
                    writer.println(fragment.mInLayout);
                    writer.print(innerPrefix);
                    writer.print("mHidden=");
                    writer.print(fragment.mHidden);
                    writer.print(" mDetached=");
                    writer.print(fragment.mDetached);
                    writer.print(" mMenuVisible=");
                    writer.print(fragment.mMenuVisible);
                    writer.print(" mHasMenu=");
                    writer.println(fragment.mHasMenu);
                    writer.print(innerPrefix);
                    writer.print("mRetainInstance=");
                    writer.print(fragment.mRetainInstance);
                    writer.print(" mUserVisibleHint=");
                    writer.println(fragment.mUserVisibleHint);
                    // Reference fields are printed only when set, so a bare fragment gets a short
                    // dump.
                    if (fragment.mFragmentManager != null) {
                        writer.print(innerPrefix);
                        writer.print("mFragmentManager=");
                        writer.println(fragment.mFragmentManager);
                    }
                    if (fragment.mHost != null) {
                        writer.print(innerPrefix);
                        writer.print("mHost=");
                        writer.println(fragment.mHost);
                    }
                    if (fragment.mParentFragment != null) {
                        writer.print(innerPrefix);
                        writer.print("mParentFragment=");
                        writer.println(fragment.mParentFragment);
                    }
                    if (fragment.mArguments != null) {
                        writer.print(innerPrefix);
                        writer.print("mArguments=");
                        writer.println(fragment.mArguments);
                    }
                    if (fragment.mSavedFragmentState != null) {
                        writer.print(innerPrefix);
                        writer.print("mSavedFragmentState=");
                        writer.println(fragment.mSavedFragmentState);
                    }
                    if (fragment.mSavedViewState != null) {
                        writer.print(innerPrefix);
                        writer.print("mSavedViewState=");
                        writer.println(fragment.mSavedViewState);
                    }
                    if (fragment.mSavedViewRegistryState != null) {
                        writer.print(innerPrefix);
                        writer.print("mSavedViewRegistryState=");
                        writer.println(fragment.mSavedViewRegistryState);
                    }
                    // The target line and its request code are printed only when waLcJTFSom
                    // returns a fragment.
                    Fragment target = fragment.waLcJTFSom();
                    if (target != null) {
                        writer.print(innerPrefix);
                        writer.print("mTarget=");
                        writer.print(target);
                        writer.print(" mTargetRequestCode=");
                        writer.println(fragment.mTargetRequestCode);
                    }
                    writer.print(innerPrefix);
                    writer.print("mPopDirection=");
                    writer.println(fragment.trK8OHrvuYcf1KY6());
                    // Each animation value is printed only when it is non-zero.
                    if (fragment.getEnterAnim() != 0) {
                        writer.print(innerPrefix);
                        writer.print("getEnterAnim=");
                        writer.println(fragment.getEnterAnim());
                    }
                    if (fragment.getExitAnim() != 0) {
                        writer.print(innerPrefix);
                        writer.print("getExitAnim=");
                        writer.println(fragment.getExitAnim());
                    }
                    if (fragment.getPopEnterAnim() != 0) {
                        writer.print(innerPrefix);
                        writer.print("getPopEnterAnim=");
                        writer.println(fragment.getPopEnterAnim());
                    }
                    if (fragment.getPopExitAnim() != 0) {
                        writer.print(innerPrefix);
                        writer.print("getPopExitAnim=");
                        writer.println(fragment.getPopExitAnim());
                    }
                    if (fragment.mContainer != null) {
                        writer.print(innerPrefix);
                        writer.print("mContainer=");
                        writer.println(fragment.mContainer);
                    }
                    if (fragment.mView != null) {
                        writer.print(innerPrefix);
                        writer.print("mView=");
                        writer.println(fragment.mView);
                    }
                    if (fragment.LDAydjzHDH8() != null) {
                        writer.print(innerPrefix);
                        writer.print("mAnimatingAway=");
                        writer.println(fragment.LDAydjzHDH8());
                    }
                    // The loader dump runs only when ZN7i7McbMu returns non-null.
                    if (fragment.ZN7i7McbMu() != null) {
                        LoaderRegistry.of(fragment).dump(innerPrefix, fd, writer, args);
                    }
                    writer.print(innerPrefix);
                    writer.println("Child " + fragment.xWF5IDxjR5ZPJkRS + ":");
                    // Recurses into the fragment's child manager with a further indent, so nested
                    // fragments appear below their parent.
                    fragment.xWF5IDxjR5ZPJkRS.tY8HjlFibSPQSBpSPsg(StringUtil.indent(innerPrefix, "  "), fd, writer, args);
                } else {
                    // A nulled map entry still prints a line, so the count of printed entries
                    // matches the map size.
                    writer.println("null");
                }
            }
        }
        // Added fragments are listed by their index in the list, for example "  #0: " followed by
        // the first fragment.
        int count = ((ArrayList<Fragment>) addedFragments).size();
        if (count > 0) {
            writer.print(prefix);
            writer.println("Added Fragments:");
            for (int i = 0; i < count; i++) {
                Fragment fragment = ((ArrayList<Fragment>) this.addedFragments).get(i);
                writer.print(prefix);
                writer.print("  #");
                writer.print(i);
                writer.print(": ");
                writer.println(fragment.toString());
            }
        }
    }

    /**
     * Unlike getActiveFragmentsOrNull, this skips nulled entries, so every element is a live
     * manager.
     */
    public List<FragmentStateManager> getActiveFragmentStates() {
        ArrayList<FragmentStateManager> active = new ArrayList<>();
        for (FragmentStateManager fragmentStateManager : ((HashMap<String, FragmentStateManager>) this.activeFragments).values()) {
            if (fragmentStateManager != null) {
                active.add(fragmentStateManager);
            }
        }
        return active;
    }

    @Override
    public void a() {
        try {
            ((JobParameters) addedFragments).completeWork((JobWorkItem) activeFragments);
            ConfigurationJobService service = (ConfigurationJobService) host;
            JobParameters params = (JobParameters) addedFragments;
            gn executor = service.oGzwn2K6Dd8d.a();
            ServiceTask task = new ServiceTask(service, params, 11, null);
            ((fn) executor).execute(task);
        } catch (Throwable th) {
        }
    }

    /**
     * A fragment already in the list causes an IllegalStateException, and the list is left
     * unchanged. The add happens under the list's lock, and mAdded is set only after the fragment
     * is in the list.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList<Fragment>) addedFragments).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList<Fragment>) addedFragments)) {
            ((ArrayList<Fragment>) addedFragments).add(fragment);
        }
        fragment.mAdded = true;
    }

    /**
     * An empty list yields the shared immutable empty list. Otherwise the caller gets a copy taken
     * under the lock, so it can iterate while others add or remove.
     */
    public List<Fragment> getAddedFragments() {
        if (((ArrayList<Fragment>) this.addedFragments).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList<Fragment>) this.addedFragments)) {
            return (ArrayList<Fragment>) new ArrayList((ArrayList<Fragment>) this.addedFragments);
        }
    }

    /**
     * Does nothing when mWho already maps to a live manager. A key that removeActive nulled is
     * overwritten, so a removed fragment can become active again.
     */
    public void makeActive(FragmentStateManager fragmentStateManager) {
        Fragment f = fragmentStateManager.mFragment;
        if (hasActiveFragment(f.mWho)) {
            return;
        }
        ((HashMap<String, FragmentStateManager>) this.activeFragments).put(f.mWho, fragmentStateManager);
        if (androidx.fragment.app.CId9Z7ZSw9qOraIPFc.trK8OHrvuYcf1KY6(2)) {
            f.toString();
        }
    }

    /**
     * Removing a fragment that is not in the list leaves the list unchanged, but mAdded is still
     * cleared.
     */
    public void removeFragment(Fragment fragment) {
        synchronized (((ArrayList<Fragment>) addedFragments)) {
            ((ArrayList<Fragment>) addedFragments).remove(fragment);
        }
        fragment.mAdded = false;
    }

    /**
     * Returns null both for an unknown mWho and for one that removeActive nulled.
     */
    public Fragment findActiveFragment(String who) {
        FragmentStateManager fragmentStateManager = ((HashMap<String, FragmentStateManager>) this.activeFragments).get(who);
        if (fragmentStateManager != null) {
            return fragmentStateManager.mFragment;
        }
        return null;
    }

    /**
     * Searches the active fragments in HashMap order. For each one it first matches mWho on the
     * fragment itself, then searches that fragment's child manager through
     * xWF5IDxjR5ZPJkRS.CgNSGVIfezzyuR. It returns the first hit, or null if nothing matches.
     */
    public Fragment findFragmentByWho(String who) {
        for (FragmentStateManager fragmentStateManager : ((HashMap<String, FragmentStateManager>) this.activeFragments).values()) {
            if (fragmentStateManager != null) {
                Fragment findFragmentByWho = fragmentStateManager.mFragment;
                if (!who.equals(findFragmentByWho.mWho)) {
                    findFragmentByWho = findFragmentByWho.xWF5IDxjR5ZPJkRS.CgNSGVIfezzyuR.findFragmentByWho(who);
                }
                if (findFragmentByWho != null) {
                    return findFragmentByWho;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findActiveFragment, this returns the manager itself, and null for both unknown and
     * nulled keys.
     */
    public FragmentStateManager getActiveStateManager(String who) {
        return ((HashMap<String, FragmentStateManager>) activeFragments).get(who);
    }

    /**
     * A retained fragment is first removed from the FragmentCallbacksListener held in host. The
     * key is then set to null rather than removed, which keeps it for removeNullActive to clear
     * later. If the old value was already null, the method returns early and nothing more happens.
     */
    public void removeActive(FragmentStateManager fragmentStateManager) {
        Fragment f = fragmentStateManager.mFragment;
        if (f.mRetainInstance) {
            ((FragmentCallbacksListener) this.host).removeRetainedFragment(f);
        }
        if (((HashMap<String, FragmentStateManager>) this.activeFragments).put(f.mWho, null) == null) {
            return;
        }
        if (androidx.fragment.app.CId9Z7ZSw9qOraIPFc.trK8OHrvuYcf1KY6(2)) {
            f.toString();
        }
    }
}
