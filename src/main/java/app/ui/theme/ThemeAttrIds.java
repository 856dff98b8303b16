/*
 * Holds fixed tables of integer attribute ids, one array per group, plus named int constants that
 * each give a position inside one particular group. A reader takes a group array and uses the
 * matching groupNIndexM constant to reach one entry; for example, attrIdsGroup4[group4Index5] is
 * 2130903131. Every value is a literal and nothing is computed at run time. The class shares its
 * data only through static fields, so no call order is needed. Each array is in ascending numeric
 * order, and each index constant stays correct only while its array keeps the same order and
 * length.
 */
package app.ui.theme;

/** Attribute id arrays of styleable groups, and the indices of entries within each group. */
public final class ThemeAttrIds {

    /**
     * Group 1 has eight entries, and group1Index0 through group1Index7 cover every position; for
     * example, group1Index3 selects 2130903350. Inserting an id anywhere but the end would shift
     * every later position and break the constants that follow it.
     */
    public static final int[] attrIdsGroup1 = new int[] { 16842964, 16843919, 16844096, 2130903350, 2130903370, 2130903598, 2130903599, 2130903826 };
    /**
     * Declaring the array final fixes only the reference, not its contents. Any write to an
     * element would be seen by every reader of this shared array and would silently change what
     * the index constants select.
     */
    public static final int[] attrIdsGroup2 = new int[] { 2130903595, 2130903596 };
    /**
     * Group 3 has seven entries, and group3Index0 through group3Index6 map one to one onto them;
     * group3Index6 reaches the last id, 2130903971.
     */
    public static final int[] attrIdsGroup3 = new int[] { 2130903108, 2130903118, 2130903120, 2130903464, 2130903651, 2130903688, 2130903971 };
    /**
     * Group 4 has thirteen entries, but its constants stop at group4Index11, which selects
     * 2130903780. Position 12, holding 2130903783, has no named constant, so reading it needs the
     * literal 12 or attrIdsGroup4.length - 1.
     */
    public static final int[] attrIdsGroup4 = new int[] { 16843840, 2130903116, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903134, 2130903135, 2130903136, 2130903432, 2130903780, 2130903783 };
    /**
     * Group 5 has 42 entries, seven smaller ids followed by 35 larger ones. Constants exist for
     * positions 0 to 37 and 39 to 41. Position 38, holding 2130903783, has none, while
     * group5Index37 selects 2130903780 and group5Index39 selects 2130903791.
     */
    public static final int[] attrIdsGroup5 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903181, 2130903182, 2130903185, 2130903186, 2130903188, 2130903189, 2130903190, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198, 2130903203, 2130903204, 2130903205, 2130903207, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903361, 2130903455, 2130903467, 2130903471, 2130903753, 2130903780, 2130903783, 2130903791, 2130903900, 2130903904 };
    /**
     * Group 6 has seven entries, all covered by group6Index0 to group6Index6. Its id 2130903776
     * also appears in group 15, but at index 1 there rather than index 4 here, so positions cannot
     * be carried across groups.
     */
    public static final int[] attrIdsGroup6 = new int[] { 2130903180, 2130903199, 2130903200, 2130903201, 2130903776, 2130903797, 2130903798 };
    /**
     * A single-entry group, so its only valid position is group7Index0; any other index would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsGroup7 = new int[] { 2130903969 };
    public static final int[] attrIdsGroup8 = new int[] { 2130903645, 2130903777 };
    /**
     * Group 9 begins with the same id as group 10. Both group9Index0 and group10Index0 are 0, but
     * each is meant only for its own array.
     */
    public static final int[] attrIdsGroup9 = new int[] { 2130903126, 2130903127 };
    /**
     * Holds only 2130903126, the first entry of group 9, as a separate one-element array.
     */
    public static final int[] attrIdsGroup10 = new int[] { 2130903126 };
    public static final int[] attrIdsGroup11 = new int[] { 2130903509, 2130903602 };
    /**
     * Three entries, all named by group12Index0 to group12Index2, with two smaller ids ahead of
     * one larger one.
     */
    public static final int[] attrIdsGroup12 = new int[] { 16843017, 16843264, 2130903428 };
    public static final int[] attrIdsGroup13 = new int[] { 16843296 };
    /**
     * Group 14 has 21 entries. Constants cover positions 0 to 16 and then 19 and 20. Positions 17
     * and 18, holding 2130903780 and 2130903783, have no named constant; for example,
     * group14Index19 selects 2130903828.
     */
    public static final int[] attrIdsGroup14 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117, 2130903279, 2130903350, 2130903466, 2130903468, 2130903469, 2130903470, 2130903472, 2130903473, 2130903753, 2130903780, 2130903783, 2130903828, 2130903829 };
    /**
     * Three entries, with group15Index0 to group15Index2 covering all of them.
     */
    public static final int[] attrIdsGroup15 = new int[] { 2130903179, 2130903776, 2130903798 };
    /**
     * Group 16 has nine entries, but its constants run from group16Index1 to group16Index8. The
     * first entry, 16843277, has no named position.
     */
    public static final int[] attrIdsGroup16 = new int[] { 16843277, 2130903305, 2130903306, 2130903307, 2130903308, 2130903743, 2130903991, 2130903992, 2130903993 };
    /**
     * Ten entries, fully covered by group17Index0 to group17Index9. The first four ids also appear
     * in group 14 at positions 1 to 4.
     */
    public static final int[] attrIdsGroup17 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903493, 2130903502, 2130903503, 2130903510, 2130903511, 2130903515 };
    /**
     * Groups 18 and 19 hold the same two ids in the same order but are separate array objects.
     * Comparing them with == gives false, while Arrays.equals gives true.
     */
    public static final int[] attrIdsGroup18 = new int[] { 2130903167, 2130903965 };
    public static final int[] attrIdsGroup19 = new int[] { 2130903167, 2130903965 };
    public static final int[] attrIdsGroup20 = new int[] { 2130903780, 2130903783 };
    /**
     * Groups 21 and 22 differ only in their first entry and share the last two ids at positions 1
     * and 2.
     */
    public static final int[] attrIdsGroup21 = new int[] { 16843958, 16844159, 2130903601 };
    public static final int[] attrIdsGroup22 = new int[] { 16842804, 16844159, 2130903601 };
    public static final int[] attrIdsGroup23 = new int[] { 2130903683 };
    public static final int[] attrIdsGroup24 = new int[] { 2130903645 };
    /**
     * A one-element group read through group25Index0.
     */
    public static final int[] attrIdsGroup25 = new int[] { 2130903133 };
    /**
     * Ten entries, covered by group26Index0 to group26Index9. The ids are consecutive except that
     * 2130903279 is skipped between index 4 and index 5.
     */
    public static final int[] attrIdsGroup26 = new int[] { 2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284 };
    /**
     * Eight entries, covered by group27Index0 to group27Index7; group27Index1 selects 2130903074.
     */
    public static final int[] attrIdsGroup27 = new int[] { 16843039, 2130903074, 2130903093, 2130903113, 2130903116, 2130903117, 2130903350, 2130903649 };
    /**
     * Group 28 has 25 entries, all named by group28Index0 to group28Index24. The ids run
     * consecutively from 2130903845 at index 0 to 2130903866 at index 21, then skip 2130903867, so
     * index 22 holds 2130903868.
     */
    public static final int[] attrIdsGroup28 = new int[] { 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850, 2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 2130903861, 2130903862, 2130903863, 2130903864, 2130903865, 2130903866, 2130903868, 2130903869, 2130903870 };
    /**
     * Group 29 has sixteen entries, but constants exist only for positions 0 to 10, 12 and 14.
     * Positions 11, 13 and 15 (16844165, 2130903426 and 2130903903) have no named constant;
     * group29Index12 selects 2130903418.
     */
    public static final int[] attrIdsGroup29 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903418, 2130903426, 2130903875, 2130903903 };
    public static final int[] attrIdsGroup30 = new int[] { 2130903901 };
    /**
     * Group 31 is the largest, with 63 entries. Constants cover positions 0 to 52 and 55 to 62.
     * Positions 53 and 54, holding 2130903780 and 2130903783, are unnamed. Tracing the array,
     * group31Index55 selects 2130903814 and group31Index62 selects the last id, 2130903839.
     */
    public static final int[] attrIdsGroup31 = new int[] { 16842766, 16842906, 16843088, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903371, 2130903440, 2130903441, 2130903442, 2130903443, 2130903458, 2130903459, 2130903460, 2130903461, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903724, 2130903725, 2130903726, 2130903732, 2130903733, 2130903734, 2130903780, 2130903783, 2130903814, 2130903815, 2130903816, 2130903817, 2130903818, 2130903837, 2130903838, 2130903839 };
    /**
     * Three entries, covered by group32Index0 to group32Index2.
     */
    public static final int[] attrIdsGroup32 = new int[] { 16842804, 2130903359, 2130903360 };
    /**
     * Each constant named groupNIndexM has the value M and is meant for attrIdsGroupN; the
     * interleaved order of these declarations carries no meaning. Because each is a static final
     * int set from a literal, Java inlines it into the classes that read it, so changing a value
     * here takes effect only after those classes are recompiled.
     */
    public static final int group4Index5 = 5;
    public static final int group6Index2 = 2;
    public static final int group16Index4 = 4;
    public static final int group27Index1 = 1;
    public static final int group31Index2 = 2;
    /**
     * Together with group31Index57 to group31Index62 below, this completes the unbroken run of
     * named positions at the end of group 31.
     */
    public static final int group31Index56 = 56;
    public static final int group4Index6 = 6;
    public static final int group6Index3 = 3;
    public static final int group16Index5 = 5;
    public static final int group27Index2 = 2;
    public static final int group31Index3 = 3;
    public static final int group31Index57 = 57;
    public static final int group4Index7 = 7;
    public static final int group6Index4 = 4;
    public static final int group16Index6 = 6;
    public static final int group27Index3 = 3;
    public static final int group31Index4 = 4;
    public static final int group31Index58 = 58;
    public static final int group4Index8 = 8;
    public static final int group6Index5 = 5;
    public static final int group16Index7 = 7;
    public static final int group27Index4 = 4;
    public static final int group31Index5 = 5;
    public static final int group31Index59 = 59;
    public static final int group4Index9 = 9;
    public static final int group6Index6 = 6;
    public static final int group16Index8 = 8;
    public static final int group27Index5 = 5;
    public static final int group31Index6 = 6;
    public static final int group31Index60 = 60;
    public static final int group4Index10 = 10;
    public static final int group27Index6 = 6;
    public static final int group31Index7 = 7;
    public static final int group31Index61 = 61;
    public static final int group4Index11 = 11;
    public static final int group7Index0 = 0;
    public static final int group17Index0 = 0;
    public static final int group27Index7 = 7;
    public static final int group31Index8 = 8;
    public static final int group31Index62 = 62;
    public static final int group17Index1 = 1;
    public static final int group31Index9 = 9;
    public static final int group5Index0 = 0;
    public static final int group8Index0 = 0;
    public static final int group17Index2 = 2;
    public static final int group28Index0 = 0;
    public static final int group31Index10 = 10;
    public static final int group32Index0 = 0;
    public static final int group5Index1 = 1;
    public static final int group8Index1 = 1;
    public static final int group17Index3 = 3;
    public static final int group28Index1 = 1;
    public static final int group31Index11 = 11;
    public static final int group32Index1 = 1;
    public static final int group5Index2 = 2;
    public static final int group17Index4 = 4;
    public static final int group28Index2 = 2;
    public static final int group31Index12 = 12;
    public static final int group32Index2 = 2;
    public static final int group5Index3 = 3;
    public static final int group9Index0 = 0;
    public static final int group17Index5 = 5;
    public static final int group28Index3 = 3;
    public static final int group31Index13 = 13;
    public static final int group5Index4 = 4;
    public static final int group9Index1 = 1;
    public static final int group17Index6 = 6;
    public static final int group28Index4 = 4;
    public static final int group31Index14 = 14;
    public static final int group5Index5 = 5;
    public static final int group17Index7 = 7;
    public static final int group28Index5 = 5;
    public static final int group31Index15 = 15;
    public static final int group5Index6 = 6;
    public static final int group10Index0 = 0;
    public static final int group17Index8 = 8;
    public static final int group28Index6 = 6;
    public static final int group31Index16 = 16;
    public static final int group5Index7 = 7;
    public static final int group17Index9 = 9;
    public static final int group28Index7 = 7;
    public static final int group31Index17 = 17;
    public static final int group5Index8 = 8;
    public static final int group11Index0 = 0;
    public static final int group28Index8 = 8;
    public static final int group31Index18 = 18;
    public static final int group5Index9 = 9;
    public static final int group11Index1 = 1;
    public static final int group18Index0 = 0;
    public static final int group28Index9 = 9;
    public static final int group31Index19 = 19;
    public static final int group5Index10 = 10;
    public static final int group18Index1 = 1;
    public static final int group28Index10 = 10;
    public static final int group31Index20 = 20;
    public static final int group5Index11 = 11;
    public static final int group12Index0 = 0;
    public static final int group28Index11 = 11;
    public static final int group31Index21 = 21;
    public static final int group5Index12 = 12;
    public static final int group12Index1 = 1;
    public static final int group19Index0 = 0;
    public static final int group28Index12 = 12;
    public static final int group31Index22 = 22;
    public static final int group5Index13 = 13;
    public static final int group12Index2 = 2;
    public static final int group19Index1 = 1;
    public static final int group28Index13 = 13;
    public static final int group31Index23 = 23;
    public static final int group5Index14 = 14;
    public static final int group28Index14 = 14;
    public static final int group31Index24 = 24;
    public static final int group5Index15 = 15;
    public static final int group13Index0 = 0;
    public static final int group20Index0 = 0;
    public static final int group28Index15 = 15;
    public static final int group31Index25 = 25;
    public static final int group5Index16 = 16;
    public static final int group20Index1 = 1;
    public static final int group28Index16 = 16;
    public static final int group31Index26 = 26;
    public static final int group5Index17 = 17;
    public static final int group14Index0 = 0;
    public static final int group28Index17 = 17;
    public static final int group31Index27 = 27;
    public static final int group5Index18 = 18;
    public static final int group14Index1 = 1;
    public static final int group21Index0 = 0;
    public static final int group28Index18 = 18;
    public static final int group31Index28 = 28;
    /**
     * The first named position of group 1. Its declarations are spread among other groups'
     * constants further down, as they are for every group.
     */
    public static final int group1Index0 = 0;
    public static final int group5Index19 = 19;
    public static final int group14Index2 = 2;
    public static final int group21Index1 = 1;
    public static final int group28Index19 = 19;
    public static final int group31Index29 = 29;
    public static final int group1Index1 = 1;
    public static final int group5Index20 = 20;
    public static final int group14Index3 = 3;
    public static final int group21Index2 = 2;
    public static final int group28Index20 = 20;
    public static final int group31Index30 = 30;
    public static final int group1Index2 = 2;
    public static final int group5Index21 = 21;
    public static final int group14Index4 = 4;
    public static final int group28Index21 = 21;
    public static final int group31Index31 = 31;
    public static final int group1Index3 = 3;
    public static final int group5Index22 = 22;
    public static final int group14Index5 = 5;
    public static final int group22Index0 = 0;
    public static final int group28Index22 = 22;
    public static final int group31Index32 = 32;
    public static final int group1Index4 = 4;
    public static final int group5Index23 = 23;
    public static final int group14Index6 = 6;
    public static final int group22Index1 = 1;
    public static final int group28Index23 = 23;
    public static final int group31Index33 = 33;
    public static final int group1Index5 = 5;
    public static final int group5Index24 = 24;
    public static final int group14Index7 = 7;
    public static final int group22Index2 = 2;
    public static final int group28Index24 = 24;
    public static final int group31Index34 = 34;
    public static final int group1Index6 = 6;
    public static final int group5Index25 = 25;
    public static final int group14Index8 = 8;
    public static final int group31Index35 = 35;
    public static final int group1Index7 = 7;
    public static final int group5Index26 = 26;
    public static final int group14Index9 = 9;
    public static final int group23Index0 = 0;
    public static final int group29Index0 = 0;
    public static final int group31Index36 = 36;
    public static final int group5Index27 = 27;
    public static final int group14Index10 = 10;
    public static final int group29Index1 = 1;
    public static final int group31Index37 = 37;
    public static final int group2Index0 = 0;
    public static final int group5Index28 = 28;
    public static final int group14Index11 = 11;
    public static final int group24Index0 = 0;
    public static final int group29Index2 = 2;
    public static final int group31Index38 = 38;
    public static final int group2Index1 = 1;
    public static final int group5Index29 = 29;
    public static final int group14Index12 = 12;
    public static final int group29Index3 = 3;
    public static final int group31Index39 = 39;
    public static final int group5Index30 = 30;
    public static final int group14Index13 = 13;
    public static final int group25Index0 = 0;
    public static final int group29Index4 = 4;
    public static final int group31Index40 = 40;
    public static final int group3Index0 = 0;
    public static final int group5Index31 = 31;
    public static final int group14Index14 = 14;
    public static final int group29Index5 = 5;
    public static final int group31Index41 = 41;
    public static final int group3Index1 = 1;
    public static final int group5Index32 = 32;
    public static final int group14Index15 = 15;
    public static final int group26Index0 = 0;
    public static final int group29Index6 = 6;
    public static final int group31Index42 = 42;
    public static final int group3Index2 = 2;
    public static final int group5Index33 = 33;
    public static final int group14Index16 = 16;
    public static final int group26Index1 = 1;
    public static final int group29Index7 = 7;
    public static final int group31Index43 = 43;
    public static final int group3Index3 = 3;
    public static final int group5Index34 = 34;
    /**
     * The group 14 constants jump from 16 to 19 here, matching the two unnamed positions in that
     * array.
     */
    public static final int group14Index19 = 19;
    public static final int group26Index2 = 2;
    public static final int group29Index8 = 8;
    public static final int group31Index44 = 44;
    public static final int group3Index4 = 4;
    public static final int group5Index35 = 35;
    public static final int group14Index20 = 20;
    public static final int group26Index3 = 3;
    public static final int group29Index9 = 9;
    public static final int group31Index45 = 45;
    public static final int group3Index5 = 5;
    public static final int group5Index36 = 36;
    public static final int group26Index4 = 4;
    public static final int group29Index10 = 10;
    public static final int group31Index46 = 46;
    public static final int group3Index6 = 6;
    public static final int group5Index37 = 37;
    public static final int group15Index0 = 0;
    public static final int group26Index5 = 5;
    /**
     * The group 29 constants skip 11 here and skip 13 after this line, leaving those positions
     * reachable only by literal index.
     */
    public static final int group29Index12 = 12;
    public static final int group31Index47 = 47;
    /**
     * The group 5 constants jump from 37 to 39, so position 38 of attrIdsGroup5 has no name.
     */
    public static final int group5Index39 = 39;
    public static final int group15Index1 = 1;
    public static final int group26Index6 = 6;
    public static final int group29Index14 = 14;
    public static final int group31Index48 = 48;
    /**
     * Group 4 positions 0 to 4 are declared here and below, and positions 5 to 11 near the top of
     * the constants; together they name positions 0 to 11 of the thirteen-entry array.
     */
    public static final int group4Index0 = 0;
    public static final int group5Index40 = 40;
    public static final int group15Index2 = 2;
    public static final int group26Index7 = 7;
    public static final int group31Index49 = 49;
    public static final int group4Index1 = 1;
    public static final int group5Index41 = 41;
    public static final int group26Index8 = 8;
    public static final int group30Index0 = 0;
    public static final int group31Index50 = 50;
    public static final int group4Index2 = 2;
    /**
     * Group 16 constants start at 1. No group16Index0 is declared, so the first element is reached
     * only by the literal 0.
     */
    public static final int group16Index1 = 1;
    public static final int group26Index9 = 9;
    public static final int group31Index51 = 51;
    public static final int group4Index3 = 3;
    public static final int group6Index0 = 0;
    public static final int group16Index2 = 2;
    public static final int group31Index0 = 0;
    public static final int group31Index52 = 52;
    public static final int group4Index4 = 4;
    public static final int group6Index1 = 1;
    public static final int group16Index3 = 3;
    public static final int group27Index0 = 0;
    public static final int group31Index1 = 1;
    /**
     * Group 31 constants 53 and 54 are never declared. Positions 55 to 62 are named here and near
     * the top, and the 63-entry array ends at index 62.
     */
    public static final int group31Index55 = 55;
}
