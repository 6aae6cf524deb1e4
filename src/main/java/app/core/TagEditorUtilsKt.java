/*
 * Collects unrelated static helpers: maps between small integer codes and names or boolean flags,
 * string concatenation shortcuts, a fragment transaction helper, a navigation helper and a message
 * merge. The methods share no state and work only on their arguments or on the statics they call.
 * Unknown codes are handled in two ways. The screen and boolean lookups throw, while the
 * registration, result code and time unit lookups return the literal text "null".
 */
package app.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import java.util.HashMap;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class TagEditorUtilsKt {
    /**
     * Codes 1 and 2 give false, and 3 and 4 give true. Any other code throws NullPointerException,
     * because throw null throws that exception.
     */
    public static boolean getOtherBooleanForCode(int code) {
        if (code == 1) return false;
        if (code == 2) return false;
        if (code == 3) return true;
        if (code == 4) return true;
        throw null;
    }

    /**
     * Codes 1 and 3 give false, and 2 and 4 give true, so code 2 answers differently here than in
     * getOtherBooleanForCode. Other codes throw NullPointerException.
     */
    public static boolean getBooleanForCode(int code) {
        if (code == 1) return false;
        if (code == 2) return true;
        if (code == 3) return false;
        if (code == 4) return true;
        throw null;
    }

    public static int sumFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    /**
     * Appends in argument order; a null string is written as the text "null".
     */
    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Subtracts f2, scales by f3, then adds f4. For example, f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3
     * = 11.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Sets bundle as fragmentHost's arguments before the transaction is created. It then builds a
     * transaction over fragmentManager, passes it 0, fragment, str and 1, and makes the closing
     * call.
     */
    public static void commitFragmentAdd(FragmentHost fragmentHost, Bundle bundle, androidx.fragment.app.CId9Z7ZSw9qOraIPFc fragmentManager, Fragment fragment, String str) {
        fragmentHost.setArguments(bundle);
        androidx.fragment.app.iz4YueIqNR transaction = new androidx.fragment.app.iz4YueIqNR(fragmentManager);
        transaction.rMdnDFHejPH(0, fragment, str, 1);
        transaction.jKhqHBqbRsXQ7c1();
    }

    public static StringBuilder concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Both fields on fragment are cleared before navController is called, so they end up null even
     * if that call throws.
     */
    public static NavAction navigateClearingArgs(Fragment fragment, NavController navController, int i) {
        fragment.bcDqRdGjbv(null);
        fragment.LS5VNW9eExZnZPOp().x6xiCTV6GxJsjvhgZ = null;
        return navController.jKhqHBqbRsXQ7c1().L0IXHLmtTvx1(i);
    }

    /**
     * Returns whatever Strings.screenName yields for 5, unchanged.
     */
    public static int[] getDefaultIds() {
        return Strings.screenName(5);
    }

    /**
     * Inverse of screenName, so screenName(parseSource(s)) returns s for each of the six names.
     * Matching is exact and case-sensitive. A null name throws NullPointerException, and any other
     * text throws IllegalArgumentException with the name appended.
     */
    public static int parseSource(String str) {
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("ALBUM_INFO")) {
            return 1;
        } else if (str.equals("ARTIST_INFO")) {
            return 2;
        } else if (str.equals("TRACK_EDITING")) {
            return 3;
        } else if (str.equals("BATCH_TAGS_EDITING")) {
            return 4;
        } else if (str.equals("MANUAL_BATCH_TAG_SEARCH")) {
            return 5;
        } else if (str.equals("TRACK_TAG_MATCHES_SEARCH")) {
            return 6;
        } else {
            throw new IllegalArgumentException("No enum constant com.evrizo.chuprin.tageditor.domain.analytics.model.screens.FullScreenImageScreenAnalyticsEvent.Source." + str);
        }
    }

    /**
     * Codes outside 1 to 6 throw NullPointerException instead of returning a default name.
     */
    public static String screenName(int i) {
        if (i == 1) {
            return "ALBUM_INFO";
        }
        if (i == 2) {
            return "ARTIST_INFO";
        }
        if (i == 3) {
            return "TRACK_EDITING";
        }
        if (i == 4) {
            return "BATCH_TAGS_EDITING";
        }
        if (i == 5) {
            return "MANUAL_BATCH_TAG_SEARCH";
        }
        if (i == 6) {
            return "TRACK_TAG_MATCHES_SEARCH";
        }
        throw null;
    }

    /**
     * Starts a builder from bundleable's contents, merges other into it, and returns a newly built
     * result.
     */
    public static Bundleable mergeWith(Bundleable bundleable, Bundleable other) {
        Bundleable.FlexibleType builder = Bundleable.newBuilder(bundleable);
        builder.mergeFrom(other);
        return builder.build();
    }

    /**
     * Unknown codes, for example 0, return the four-character string "null", not a null reference.
     * Code 5 is reached only after the != 5 guard.
     */
    public static String registrationStateName(int i) {
        if (i == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (i == 2) {
            return "NOT_GENERATED";
        }
        if (i == 3) {
            return "UNREGISTERED";
        }
        if (i == 4) {
            return "REGISTERED";
        }
        if (i != 5) {
            return "null";
        }
        return "REGISTER_ERROR";
    }

    public static StringBuilder concatThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Codes 1 to 4 map to names; any other value returns the text "null".
     */
    public static String resultCodeName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "TRANSIENT_ERROR";
        }
        if (i == 3) {
            return "FATAL_ERROR";
        }
        if (i != 4) {
            return "null";
        }
        return "INVALID_PAYLOAD";
    }

    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Code 1 is the unknown unit and codes 2 to 5 run from DAY to YEAR. Other codes return the
     * text "null".
     */
    public static String timeUnitName(int i) {
        if (i == 1) {
            return "TIME_UNIT_UNKNOWN";
        }
        if (i == 2) {
            return "DAY";
        }
        if (i == 3) {
            return "WEEK";
        }
        if (i == 4) {
            return "MONTH";
        }
        if (i != 5) {
            return "null";
        }
        return "YEAR";
    }

    /**
     * For example, ("id", 7) gives "id7".
     */
    public static String concatStringInt(String str, int i) {
        return str + i;
    }

    public static StringBuilder concatWithInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    /**
     * Returns the whole buffer text, including anything sb already held before the position
     * description and str were appended.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    /**
     * object is appended through its toString, or as the text "null" when it is null.
     */
    public static StringBuilder concatObject(String str, EmptyMarker4 object, String str2) {
        return new StringBuilder().append(str).append(object).append(str2);
    }

    public static StringBuilder concatTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * The first value i comes before its key str in the parameter list, unlike the other pairs.
     * Each int is boxed, and a repeated key keeps the later value.
     */
    public static void putIntEntries(int i, HashMap hashMap, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
        hashMap.put(str3, i3);
        hashMap.put(str4, i4);
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Returns the full buffer contents, not only the appended description.
     */
    public static String appendDescription(Describable describable, StringBuilder sb) {
        sb.append(describable.describe());
        return sb.toString();
    }

    /**
     * For example, ("a", '=', "b") appends "a=b" to sb.
     */
    public static void appendWithSeparator(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

}
