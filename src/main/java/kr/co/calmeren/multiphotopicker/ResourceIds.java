/*
 * Holds int constants for Android resources, one nested class per resource kind, and tags each
 * field with the matching androidx.annotation resource annotation so that Android lint can check
 * where the value is passed. The classes are declared from styleable down to anim, but their
 * values rise the other way: anim takes 1–16, attr 17–493, bool 494–497, and so on up to
 * styleable, which ends at 2420. Each block starts one past the end of the block below it, so no
 * value repeats anywhere in the file. Inside a class, names count like digits: a–z and then A–Z
 * fill a round of 52 consecutive values, and each suffix 0, 1, …, 9, a, b, c opens the next round.
 * As static final compile-time constants, the values are copied into every class that reads them
 * when that class is compiled, and there are no methods or mutable state.
 */
package kr.co.calmeren.multiphotopicker;

import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.annotation.IdRes;

// Constant resource ids, grouped by resource type.
public final class ResourceIds {
    public static final class styleable {
        /**
         * A = 1769 is slot 26 of round zero, because the 26 lowercase names take 1743–1768 first.
         * Each suffix step adds 52, with digit d adding 52 × (d + 1), so A9 = 1769 + 520 = 2289
         * and Ab = 1769 + 624 = 2393.
         */
        @StyleableRes
        public static final int A = 1769;
        @StyleableRes
        public static final int A0 = 1821;
        @StyleableRes
        public static final int A1 = 1873;
        @StyleableRes
        public static final int A2 = 1925;
        @StyleableRes
        public static final int A3 = 1977;
        @StyleableRes
        public static final int A4 = 2029;
        @StyleableRes
        public static final int A5 = 2081;
        @StyleableRes
        public static final int A6 = 2133;
        @StyleableRes
        public static final int A7 = 2185;
        @StyleableRes
        public static final int A8 = 2237;
        @StyleableRes
        public static final int A9 = 2289;
        /**
         * Suffix a is round 11, the step right after 9, so the letter suffixes continue the digit
         * count: 1769 + 11 × 52 = 2341. Rounds 11 and 12 (suffixes a and b) hold every letter,
         * while round 13 holds only ac and bc.
         */
        @StyleableRes
        public static final int Aa = 2341;
        @StyleableRes
        public static final int Ab = 2393;
        /**
         * Each B constant is its A counterpart plus one in every round: B = 1770, B0 = 1822, and
         * B9 = 1770 + 520 = 2290. The same one-step offset links each pair of neighbouring letters
         * throughout this class.
         */
        @StyleableRes
        public static final int B = 1770;
        @StyleableRes
        public static final int B0 = 1822;
        @StyleableRes
        public static final int B1 = 1874;
        @StyleableRes
        public static final int B2 = 1926;
        @StyleableRes
        public static final int B3 = 1978;
        @StyleableRes
        public static final int B4 = 2030;
        @StyleableRes
        public static final int B5 = 2082;
        @StyleableRes
        public static final int B6 = 2134;
        @StyleableRes
        public static final int B7 = 2186;
        @StyleableRes
        public static final int B8 = 2238;
        @StyleableRes
        public static final int B9 = 2290;
        @StyleableRes
        public static final int Ba = 2342;
        @StyleableRes
        public static final int Bb = 2394;
        /**
         * C = 1771 sits at slot 28 (26 + 2 for the third uppercase letter), so 1743 + 28 = 1771.
         * C5 is in round 6, giving 1771 + 312 = 2083.
         */
        @StyleableRes
        public static final int C = 1771;
        @StyleableRes
        public static final int C0 = 1823;
        @StyleableRes
        public static final int C1 = 1875;
        @StyleableRes
        public static final int C2 = 1927;
        @StyleableRes
        public static final int C3 = 1979;
        @StyleableRes
        public static final int C4 = 2031;
        @StyleableRes
        public static final int C5 = 2083;
        @StyleableRes
        public static final int C6 = 2135;
        @StyleableRes
        public static final int C7 = 2187;
        @StyleableRes
        public static final int C8 = 2239;
        @StyleableRes
        public static final int C9 = 2291;
        @StyleableRes
        public static final int Ca = 2343;
        @StyleableRes
        public static final int Cb = 2395;
        /**
         * D = 1772 = 1743 + 29. D4 is in round 5 at 1772 + 260 = 2032, and Db, the last D, is in
         * round 12 at 1772 + 624 = 2396.
         */
        @StyleableRes
        public static final int D = 1772;
        @StyleableRes
        public static final int D0 = 1824;
        @StyleableRes
        public static final int D1 = 1876;
        @StyleableRes
        public static final int D2 = 1928;
        @StyleableRes
        public static final int D3 = 1980;
        @StyleableRes
        public static final int D4 = 2032;
        @StyleableRes
        public static final int D5 = 2084;
        @StyleableRes
        public static final int D6 = 2136;
        @StyleableRes
        public static final int D7 = 2188;
        @StyleableRes
        public static final int D8 = 2240;
        @StyleableRes
        public static final int D9 = 2292;
        @StyleableRes
        public static final int Da = 2344;
        @StyleableRes
        public static final int Db = 2396;
        /**
         * E = 1773 = 1743 + 30. E7 sits in round 8 at 1773 + 416 = 2189, and Ea in round 11 at
         * 1773 + 572 = 2345.
         */
        @StyleableRes
        public static final int E = 1773;
        @StyleableRes
        public static final int E0 = 1825;
        @StyleableRes
        public static final int E1 = 1877;
        @StyleableRes
        public static final int E2 = 1929;
        @StyleableRes
        public static final int E3 = 1981;
        @StyleableRes
        public static final int E4 = 2033;
        @StyleableRes
        public static final int E5 = 2085;
        @StyleableRes
        public static final int E6 = 2137;
        @StyleableRes
        public static final int E7 = 2189;
        @StyleableRes
        public static final int E8 = 2241;
        @StyleableRes
        public static final int E9 = 2293;
        @StyleableRes
        public static final int Ea = 2345;
        @StyleableRes
        public static final int Eb = 2397;
        /**
         * F = 1774 = 1743 + 31. The gap of 52 between F and F0 (1826) equals the 52 names that
         * fill one round, so F0 is exactly one full round later.
         */
        @StyleableRes
        public static final int F = 1774;
        @StyleableRes
        public static final int F0 = 1826;
        @StyleableRes
        public static final int F1 = 1878;
        @StyleableRes
        public static final int F2 = 1930;
        @StyleableRes
        public static final int F3 = 1982;
        @StyleableRes
        public static final int F4 = 2034;
        @StyleableRes
        public static final int F5 = 2086;
        @StyleableRes
        public static final int F6 = 2138;
        @StyleableRes
        public static final int F7 = 2190;
        @StyleableRes
        public static final int F8 = 2242;
        @StyleableRes
        public static final int F9 = 2294;
        @StyleableRes
        public static final int Fa = 2346;
        @StyleableRes
        public static final int Fb = 2398;
        /**
         * G = 1775 = 1743 + 32. G2 falls in round 3 at 1775 + 156 = 1931, and G8 in round 9 at
         * 1775 + 468 = 2243.
         */
        @StyleableRes
        public static final int G = 1775;
        @StyleableRes
        public static final int G0 = 1827;
        @StyleableRes
        public static final int G1 = 1879;
        @StyleableRes
        public static final int G2 = 1931;
        @StyleableRes
        public static final int G3 = 1983;
        @StyleableRes
        public static final int G4 = 2035;
        @StyleableRes
        public static final int G5 = 2087;
        @StyleableRes
        public static final int G6 = 2139;
        @StyleableRes
        public static final int G7 = 2191;
        @StyleableRes
        public static final int G8 = 2243;
        @StyleableRes
        public static final int G9 = 2295;
        @StyleableRes
        public static final int Ga = 2347;
        @StyleableRes
        public static final int Gb = 2399;
        /**
         * H = 1776 = 1743 + 33. H6 is in round 7 at 1776 + 364 = 2140, and Hb in round 12 at 1776
         * + 624 = 2400.
         */
        @StyleableRes
        public static final int H = 1776;
        @StyleableRes
        public static final int H0 = 1828;
        @StyleableRes
        public static final int H1 = 1880;
        @StyleableRes
        public static final int H2 = 1932;
        @StyleableRes
        public static final int H3 = 1984;
        @StyleableRes
        public static final int H4 = 2036;
        @StyleableRes
        public static final int H5 = 2088;
        @StyleableRes
        public static final int H6 = 2140;
        @StyleableRes
        public static final int H7 = 2192;
        @StyleableRes
        public static final int H8 = 2244;
        @StyleableRes
        public static final int H9 = 2296;
        @StyleableRes
        public static final int Ha = 2348;
        @StyleableRes
        public static final int Hb = 2400;
        /**
         * I = 1777 = 1743 + 34. I1 is in round 2 at 1777 + 104 = 1881, and I9 in round 10 at 1777
         * + 520 = 2297.
         */
        @StyleableRes
        public static final int I = 1777;
        @StyleableRes
        public static final int I0 = 1829;
        @StyleableRes
        public static final int I1 = 1881;
        @StyleableRes
        public static final int I2 = 1933;
        @StyleableRes
        public static final int I3 = 1985;
        @StyleableRes
        public static final int I4 = 2037;
        @StyleableRes
        public static final int I5 = 2089;
        @StyleableRes
        public static final int I6 = 2141;
        @StyleableRes
        public static final int I7 = 2193;
        @StyleableRes
        public static final int I8 = 2245;
        @StyleableRes
        public static final int I9 = 2297;
        @StyleableRes
        public static final int Ia = 2349;
        @StyleableRes
        public static final int Ib = 2401;
        /**
         * J = 1778 = 1743 + 35. J3 is in round 4 at 1778 + 208 = 1986, and Ja in round 11 at 1778
         * + 572 = 2350.
         */
        @StyleableRes
        public static final int J = 1778;
        @StyleableRes
        public static final int J0 = 1830;
        @StyleableRes
        public static final int J1 = 1882;
        @StyleableRes
        public static final int J2 = 1934;
        @StyleableRes
        public static final int J3 = 1986;
        @StyleableRes
        public static final int J4 = 2038;
        @StyleableRes
        public static final int J5 = 2090;
        @StyleableRes
        public static final int J6 = 2142;
        @StyleableRes
        public static final int J7 = 2194;
        @StyleableRes
        public static final int J8 = 2246;
        @StyleableRes
        public static final int J9 = 2298;
        @StyleableRes
        public static final int Ja = 2350;
        @StyleableRes
        public static final int Jb = 2402;
        /**
         * K = 1779 = 1743 + 36, and K5 lies in round 6 at 1779 + 312 = 2091. Code that reads K is
         * compiled with 1779 inlined, so a changed value reaches such callers only after they are
         * recompiled.
         */
        @StyleableRes
        public static final int K = 1779;
        @StyleableRes
        public static final int K0 = 1831;
        @StyleableRes
        public static final int K1 = 1883;
        @StyleableRes
        public static final int K2 = 1935;
        @StyleableRes
        public static final int K3 = 1987;
        @StyleableRes
        public static final int K4 = 2039;
        @StyleableRes
        public static final int K5 = 2091;
        @StyleableRes
        public static final int K6 = 2143;
        @StyleableRes
        public static final int K7 = 2195;
        @StyleableRes
        public static final int K8 = 2247;
        @StyleableRes
        public static final int K9 = 2299;
        @StyleableRes
        public static final int Ka = 2351;
        @StyleableRes
        public static final int Kb = 2403;
        /**
         * L = 1780 = 1743 + 37. L8 is in round 9 at 1780 + 468 = 2248, and Lb in round 12 at 1780
         * + 624 = 2404.
         */
        @StyleableRes
        public static final int L = 1780;
        @StyleableRes
        public static final int L0 = 1832;
        @StyleableRes
        public static final int L1 = 1884;
        @StyleableRes
        public static final int L2 = 1936;
        @StyleableRes
        public static final int L3 = 1988;
        @StyleableRes
        public static final int L4 = 2040;
        @StyleableRes
        public static final int L5 = 2092;
        @StyleableRes
        public static final int L6 = 2144;
        @StyleableRes
        public static final int L7 = 2196;
        @StyleableRes
        public static final int L8 = 2248;
        @StyleableRes
        public static final int L9 = 2300;
        @StyleableRes
        public static final int La = 2352;
        @StyleableRes
        public static final int Lb = 2404;
        /**
         * M = 1781 is slot 38, in the middle of the uppercase run. M0 = 1781 + 52 = 1833, and M9 =
         * 1781 + 520 = 2301.
         */
        @StyleableRes
        public static final int M = 1781;
        @StyleableRes
        public static final int M0 = 1833;
        @StyleableRes
        public static final int M1 = 1885;
        @StyleableRes
        public static final int M2 = 1937;
        @StyleableRes
        public static final int M3 = 1989;
        @StyleableRes
        public static final int M4 = 2041;
        @StyleableRes
        public static final int M5 = 2093;
        @StyleableRes
        public static final int M6 = 2145;
        @StyleableRes
        public static final int M7 = 2197;
        @StyleableRes
        public static final int M8 = 2249;
        @StyleableRes
        public static final int M9 = 2301;
        @StyleableRes
        public static final int Ma = 2353;
        @StyleableRes
        public static final int Mb = 2405;
        /**
         * N = 1782 = 1743 + 39. N4 is in round 5 at 1782 + 260 = 2042, and Na in round 11 at 1782
         * + 572 = 2354.
         */
        @StyleableRes
        public static final int N = 1782;
        @StyleableRes
        public static final int N0 = 1834;
        @StyleableRes
        public static final int N1 = 1886;
        @StyleableRes
        public static final int N2 = 1938;
        @StyleableRes
        public static final int N3 = 1990;
        @StyleableRes
        public static final int N4 = 2042;
        @StyleableRes
        public static final int N5 = 2094;
        @StyleableRes
        public static final int N6 = 2146;
        @StyleableRes
        public static final int N7 = 2198;
        @StyleableRes
        public static final int N8 = 2250;
        @StyleableRes
        public static final int N9 = 2302;
        @StyleableRes
        public static final int Na = 2354;
        @StyleableRes
        public static final int Nb = 2406;
        /**
         * O = 1783 = 1743 + 40. O6 in round 7 gives 1783 + 364 = 2147, and O9 in round 10 gives
         * 1783 + 520 = 2303.
         */
        @StyleableRes
        public static final int O = 1783;
        @StyleableRes
        public static final int O0 = 1835;
        @StyleableRes
        public static final int O1 = 1887;
        @StyleableRes
        public static final int O2 = 1939;
        @StyleableRes
        public static final int O3 = 1991;
        @StyleableRes
        public static final int O4 = 2043;
        @StyleableRes
        public static final int O5 = 2095;
        @StyleableRes
        public static final int O6 = 2147;
        @StyleableRes
        public static final int O7 = 2199;
        @StyleableRes
        public static final int O8 = 2251;
        @StyleableRes
        public static final int O9 = 2303;
        @StyleableRes
        public static final int Oa = 2355;
        @StyleableRes
        public static final int Ob = 2407;
        /**
         * P = 1784 = 1743 + 41. P2 is in round 3 at 1784 + 156 = 1940, and Pb in round 12 at 1784
         * + 624 = 2408.
         */
        @StyleableRes
        public static final int P = 1784;
        @StyleableRes
        public static final int P0 = 1836;
        @StyleableRes
        public static final int P1 = 1888;
        @StyleableRes
        public static final int P2 = 1940;
        @StyleableRes
        public static final int P3 = 1992;
        @StyleableRes
        public static final int P4 = 2044;
        @StyleableRes
        public static final int P5 = 2096;
        @StyleableRes
        public static final int P6 = 2148;
        @StyleableRes
        public static final int P7 = 2200;
        @StyleableRes
        public static final int P8 = 2252;
        @StyleableRes
        public static final int P9 = 2304;
        @StyleableRes
        public static final int Pa = 2356;
        @StyleableRes
        public static final int Pb = 2408;
        /**
         * Q = 1785 = 1743 + 42. Q7 is in round 8 at 1785 + 416 = 2201, exactly 416 = 8 × 52 above
         * the bare letter.
         */
        @StyleableRes
        public static final int Q = 1785;
        @StyleableRes
        public static final int Q0 = 1837;
        @StyleableRes
        public static final int Q1 = 1889;
        @StyleableRes
        public static final int Q2 = 1941;
        @StyleableRes
        public static final int Q3 = 1993;
        @StyleableRes
        public static final int Q4 = 2045;
        @StyleableRes
        public static final int Q5 = 2097;
        @StyleableRes
        public static final int Q6 = 2149;
        @StyleableRes
        public static final int Q7 = 2201;
        @StyleableRes
        public static final int Q8 = 2253;
        @StyleableRes
        public static final int Q9 = 2305;
        @StyleableRes
        public static final int Qa = 2357;
        @StyleableRes
        public static final int Qb = 2409;
        /**
         * R = 1786 = 1743 + 43. R3 is in round 4 at 1786 + 208 = 1994, and Ra in round 11 at 1786
         * + 572 = 2358.
         */
        @StyleableRes
        public static final int R = 1786;
        @StyleableRes
        public static final int R0 = 1838;
        @StyleableRes
        public static final int R1 = 1890;
        @StyleableRes
        public static final int R2 = 1942;
        @StyleableRes
        public static final int R3 = 1994;
        @StyleableRes
        public static final int R4 = 2046;
        @StyleableRes
        public static final int R5 = 2098;
        @StyleableRes
        public static final int R6 = 2150;
        @StyleableRes
        public static final int R7 = 2202;
        @StyleableRes
        public static final int R8 = 2254;
        @StyleableRes
        public static final int R9 = 2306;
        @StyleableRes
        public static final int Ra = 2358;
        @StyleableRes
        public static final int Rb = 2410;
        /**
         * S = 1787 = 1743 + 44. S8 lands in round 9 at 1787 + 468 = 2255.
         */
        @StyleableRes
        public static final int S = 1787;
        @StyleableRes
        public static final int S0 = 1839;
        @StyleableRes
        public static final int S1 = 1891;
        @StyleableRes
        public static final int S2 = 1943;
        @StyleableRes
        public static final int S3 = 1995;
        @StyleableRes
        public static final int S4 = 2047;
        @StyleableRes
        public static final int S5 = 2099;
        @StyleableRes
        public static final int S6 = 2151;
        @StyleableRes
        public static final int S7 = 2203;
        @StyleableRes
        public static final int S8 = 2255;
        @StyleableRes
        public static final int S9 = 2307;
        @StyleableRes
        public static final int Sa = 2359;
        @StyleableRes
        public static final int Sb = 2411;
        /**
         * T = 1788 = 1743 + 45. T4 is in round 5 at 1788 + 260 = 2048, and Tb in round 12 at 1788
         * + 624 = 2412.
         */
        @StyleableRes
        public static final int T = 1788;
        @StyleableRes
        public static final int T0 = 1840;
        @StyleableRes
        public static final int T1 = 1892;
        @StyleableRes
        public static final int T2 = 1944;
        @StyleableRes
        public static final int T3 = 1996;
        @StyleableRes
        public static final int T4 = 2048;
        @StyleableRes
        public static final int T5 = 2100;
        @StyleableRes
        public static final int T6 = 2152;
        @StyleableRes
        public static final int T7 = 2204;
        @StyleableRes
        public static final int T8 = 2256;
        @StyleableRes
        public static final int T9 = 2308;
        @StyleableRes
        public static final int Ta = 2360;
        @StyleableRes
        public static final int Tb = 2412;
        /**
         * U = 1789 = 1743 + 46. U1 is in round 2 at 1789 + 104 = 1893, and U9 in round 10 at 1789
         * + 520 = 2309.
         */
        @StyleableRes
        public static final int U = 1789;
        @StyleableRes
        public static final int U0 = 1841;
        @StyleableRes
        public static final int U1 = 1893;
        @StyleableRes
        public static final int U2 = 1945;
        @StyleableRes
        public static final int U3 = 1997;
        @StyleableRes
        public static final int U4 = 2049;
        @StyleableRes
        public static final int U5 = 2101;
        @StyleableRes
        public static final int U6 = 2153;
        @StyleableRes
        public static final int U7 = 2205;
        @StyleableRes
        public static final int U8 = 2257;
        @StyleableRes
        public static final int U9 = 2309;
        @StyleableRes
        public static final int Ua = 2361;
        @StyleableRes
        public static final int Ub = 2413;
        /**
         * V = 1790 = 1743 + 47. V5 is in round 6 at 1790 + 312 = 2102.
         */
        @StyleableRes
        public static final int V = 1790;
        @StyleableRes
        public static final int V0 = 1842;
        @StyleableRes
        public static final int V1 = 1894;
        @StyleableRes
        public static final int V2 = 1946;
        @StyleableRes
        public static final int V3 = 1998;
        @StyleableRes
        public static final int V4 = 2050;
        @StyleableRes
        public static final int V5 = 2102;
        @StyleableRes
        public static final int V6 = 2154;
        @StyleableRes
        public static final int V7 = 2206;
        @StyleableRes
        public static final int V8 = 2258;
        @StyleableRes
        public static final int V9 = 2310;
        @StyleableRes
        public static final int Va = 2362;
        @StyleableRes
        public static final int Vb = 2414;
        /**
         * W = 1791 = 1743 + 48. W0 = 1843 is one round later, and Wa in round 11 is 1791 + 572 =
         * 2363.
         */
        @StyleableRes
        public static final int W = 1791;
        @StyleableRes
        public static final int W0 = 1843;
        @StyleableRes
        public static final int W1 = 1895;
        @StyleableRes
        public static final int W2 = 1947;
        @StyleableRes
        public static final int W3 = 1999;
        @StyleableRes
        public static final int W4 = 2051;
        @StyleableRes
        public static final int W5 = 2103;
        @StyleableRes
        public static final int W6 = 2155;
        @StyleableRes
        public static final int W7 = 2207;
        @StyleableRes
        public static final int W8 = 2259;
        @StyleableRes
        public static final int W9 = 2311;
        @StyleableRes
        public static final int Wa = 2363;
        @StyleableRes
        public static final int Wb = 2415;
        /**
         * X = 1792 = 1743 + 49. X3 in round 4 gives 1792 + 208 = 2000, and X6 in round 7 gives
         * 1792 + 364 = 2156.
         */
        @StyleableRes
        public static final int X = 1792;
        @StyleableRes
        public static final int X0 = 1844;
        @StyleableRes
        public static final int X1 = 1896;
        @StyleableRes
        public static final int X2 = 1948;
        @StyleableRes
        public static final int X3 = 2000;
        @StyleableRes
        public static final int X4 = 2052;
        @StyleableRes
        public static final int X5 = 2104;
        @StyleableRes
        public static final int X6 = 2156;
        @StyleableRes
        public static final int X7 = 2208;
        @StyleableRes
        public static final int X8 = 2260;
        @StyleableRes
        public static final int X9 = 2312;
        @StyleableRes
        public static final int Xa = 2364;
        @StyleableRes
        public static final int Xb = 2416;
        /**
         * Y = 1793 = 1743 + 50. Y7 is in round 8 at 1793 + 416 = 2209.
         */
        @StyleableRes
        public static final int Y = 1793;
        @StyleableRes
        public static final int Y0 = 1845;
        @StyleableRes
        public static final int Y1 = 1897;
        @StyleableRes
        public static final int Y2 = 1949;
        @StyleableRes
        public static final int Y3 = 2001;
        @StyleableRes
        public static final int Y4 = 2053;
        @StyleableRes
        public static final int Y5 = 2105;
        @StyleableRes
        public static final int Y6 = 2157;
        @StyleableRes
        public static final int Y7 = 2209;
        @StyleableRes
        public static final int Y8 = 2261;
        @StyleableRes
        public static final int Y9 = 2313;
        @StyleableRes
        public static final int Ya = 2365;
        @StyleableRes
        public static final int Yb = 2417;
        /**
         * Z = 1794 is slot 51, the last slot of round zero. Z0 = 1846 ends round one, and Z9 =
         * 1794 + 520 = 2314 ends round ten.
         */
        @StyleableRes
        public static final int Z = 1794;
        @StyleableRes
        public static final int Z0 = 1846;
        @StyleableRes
        public static final int Z1 = 1898;
        @StyleableRes
        public static final int Z2 = 1950;
        @StyleableRes
        public static final int Z3 = 2002;
        @StyleableRes
        public static final int Z4 = 2054;
        @StyleableRes
        public static final int Z5 = 2106;
        @StyleableRes
        public static final int Z6 = 2158;
        @StyleableRes
        public static final int Z7 = 2210;
        @StyleableRes
        public static final int Z8 = 2262;
        @StyleableRes
        public static final int Z9 = 2314;
        @StyleableRes
        public static final int Za = 2366;
        /**
         * Zb = 2418 is the last entry of the last full round: 1743 + 12 × 52 + 51. Only ac and bc
         * come after it.
         */
        @StyleableRes
        public static final int Zb = 2418;
        /**
         * a = 1743 is the smallest styleable value, at slot 0 of round zero. Lowercase names take
         * slots 0–25 of each round before the uppercase ones, so a0 = 1795 follows Z = 1794
         * directly.
         */
        @StyleableRes
        public static final int a = 1743;
        @StyleableRes
        public static final int a0 = 1795;
        @StyleableRes
        public static final int a1 = 1847;
        @StyleableRes
        public static final int a2 = 1899;
        @StyleableRes
        public static final int a3 = 1951;
        @StyleableRes
        public static final int a4 = 2003;
        @StyleableRes
        public static final int a5 = 2055;
        @StyleableRes
        public static final int a6 = 2107;
        @StyleableRes
        public static final int a7 = 2159;
        @StyleableRes
        public static final int a8 = 2211;
        @StyleableRes
        public static final int a9 = 2263;
        @StyleableRes
        public static final int aa = 2315;
        @StyleableRes
        public static final int ab = 2367;
        /**
         * ac = 2419 opens round 13 (1743 + 13 × 52) and is one of only two names in that round.
         * Its partner bc = 2420 is the highest value in the file.
         */
        @StyleableRes
        public static final int ac = 2419;
        /**
         * b = 1744 = 1743 + 1. Like a, the b column runs on to a round-13 entry, bc = 1744 + 676 =
         * 2420.
         */
        @StyleableRes
        public static final int b = 1744;
        @StyleableRes
        public static final int b0 = 1796;
        @StyleableRes
        public static final int b1 = 1848;
        @StyleableRes
        public static final int b2 = 1900;
        @StyleableRes
        public static final int b3 = 1952;
        @StyleableRes
        public static final int b4 = 2004;
        @StyleableRes
        public static final int b5 = 2056;
        @StyleableRes
        public static final int b6 = 2108;
        @StyleableRes
        public static final int b7 = 2160;
        @StyleableRes
        public static final int b8 = 2212;
        @StyleableRes
        public static final int b9 = 2264;
        @StyleableRes
        public static final int ba = 2316;
        @StyleableRes
        public static final int bb = 2368;
        @StyleableRes
        public static final int bc = 2420;
        /**
         * c = 1745. The c column ends at cb = 1745 + 624 = 2369 and has no round-13 entry, unlike
         * a and b.
         */
        @StyleableRes
        public static final int c = 1745;
        @StyleableRes
        public static final int c0 = 1797;
        @StyleableRes
        public static final int c1 = 1849;
        @StyleableRes
        public static final int c2 = 1901;
        @StyleableRes
        public static final int c3 = 1953;
        @StyleableRes
        public static final int c4 = 2005;
        @StyleableRes
        public static final int c5 = 2057;
        @StyleableRes
        public static final int c6 = 2109;
        @StyleableRes
        public static final int c7 = 2161;
        @StyleableRes
        public static final int c8 = 2213;
        @StyleableRes
        public static final int c9 = 2265;
        @StyleableRes
        public static final int ca = 2317;
        @StyleableRes
        public static final int cb = 2369;
        /**
         * d = 1746. d6 is in round 7 at 1746 + 364 = 2110.
         */
        @StyleableRes
        public static final int d = 1746;
        @StyleableRes
        public static final int d0 = 1798;
        @StyleableRes
        public static final int d1 = 1850;
        @StyleableRes
        public static final int d2 = 1902;
        @StyleableRes
        public static final int d3 = 1954;
        @StyleableRes
        public static final int d4 = 2006;
        @StyleableRes
        public static final int d5 = 2058;
        @StyleableRes
        public static final int d6 = 2110;
        @StyleableRes
        public static final int d7 = 2162;
        @StyleableRes
        public static final int d8 = 2214;
        @StyleableRes
        public static final int d9 = 2266;
        @StyleableRes
        public static final int da = 2318;
        @StyleableRes
        public static final int db = 2370;
        /**
         * e = 1747. e3 is in round 4 at 1747 + 208 = 1955, and ea in round 11 at 1747 + 572 =
         * 2319.
         */
        @StyleableRes
        public static final int e = 1747;
        @StyleableRes
        public static final int e0 = 1799;
        @StyleableRes
        public static final int e1 = 1851;
        @StyleableRes
        public static final int e2 = 1903;
        @StyleableRes
        public static final int e3 = 1955;
        @StyleableRes
        public static final int e4 = 2007;
        @StyleableRes
        public static final int e5 = 2059;
        @StyleableRes
        public static final int e6 = 2111;
        @StyleableRes
        public static final int e7 = 2163;
        @StyleableRes
        public static final int e8 = 2215;
        @StyleableRes
        public static final int e9 = 2267;
        @StyleableRes
        public static final int ea = 2319;
        @StyleableRes
        public static final int eb = 2371;
        /**
         * f = 1748. f9 is in round 10 at 1748 + 520 = 2268.
         */
        @StyleableRes
        public static final int f = 1748;
        @StyleableRes
        public static final int f0 = 1800;
        @StyleableRes
        public static final int f1 = 1852;
        @StyleableRes
        public static final int f2 = 1904;
        @StyleableRes
        public static final int f3 = 1956;
        @StyleableRes
        public static final int f4 = 2008;
        @StyleableRes
        public static final int f5 = 2060;
        @StyleableRes
        public static final int f6 = 2112;
        @StyleableRes
        public static final int f7 = 2164;
        @StyleableRes
        public static final int f8 = 2216;
        @StyleableRes
        public static final int f9 = 2268;
        @StyleableRes
        public static final int fa = 2320;
        @StyleableRes
        public static final int fb = 2372;
        /**
         * g = 1749. g4 lies in round 5 at 1749 + 260 = 2009.
         */
        @StyleableRes
        public static final int g = 1749;
        @StyleableRes
        public static final int g0 = 1801;
        @StyleableRes
        public static final int g1 = 1853;
        @StyleableRes
        public static final int g2 = 1905;
        @StyleableRes
        public static final int g3 = 1957;
        @StyleableRes
        public static final int g4 = 2009;
        @StyleableRes
        public static final int g5 = 2061;
        @StyleableRes
        public static final int g6 = 2113;
        @StyleableRes
        public static final int g7 = 2165;
        @StyleableRes
        public static final int g8 = 2217;
        @StyleableRes
        public static final int g9 = 2269;
        @StyleableRes
        public static final int ga = 2321;
        @StyleableRes
        public static final int gb = 2373;
        /**
         * h = 1750. h2 is in round 3 at 1750 + 156 = 1906, and hb in round 12 at 1750 + 624 =
         * 2374.
         */
        @StyleableRes
        public static final int h = 1750;
        @StyleableRes
        public static final int h0 = 1802;
        @StyleableRes
        public static final int h1 = 1854;
        @StyleableRes
        public static final int h2 = 1906;
        @StyleableRes
        public static final int h3 = 1958;
        @StyleableRes
        public static final int h4 = 2010;
        @StyleableRes
        public static final int h5 = 2062;
        @StyleableRes
        public static final int h6 = 2114;
        @StyleableRes
        public static final int h7 = 2166;
        @StyleableRes
        public static final int h8 = 2218;
        @StyleableRes
        public static final int h9 = 2270;
        @StyleableRes
        public static final int ha = 2322;
        @StyleableRes
        public static final int hb = 2374;
        /**
         * i = 1751. i7 is in round 8 at 1751 + 416 = 2167.
         */
        @StyleableRes
        public static final int i = 1751;
        @StyleableRes
        public static final int i0 = 1803;
        @StyleableRes
        public static final int i1 = 1855;
        @StyleableRes
        public static final int i2 = 1907;
        @StyleableRes
        public static final int i3 = 1959;
        @StyleableRes
        public static final int i4 = 2011;
        @StyleableRes
        public static final int i5 = 2063;
        @StyleableRes
        public static final int i6 = 2115;
        @StyleableRes
        public static final int i7 = 2167;
        @StyleableRes
        public static final int i8 = 2219;
        @StyleableRes
        public static final int i9 = 2271;
        @StyleableRes
        public static final int ia = 2323;
        @StyleableRes
        public static final int ib = 2375;
        /**
         * j = 1752. j5 is in round 6 at 1752 + 312 = 2064.
         */
        @StyleableRes
        public static final int j = 1752;
        @StyleableRes
        public static final int j0 = 1804;
        @StyleableRes
        public static final int j1 = 1856;
        @StyleableRes
        public static final int j2 = 1908;
        @StyleableRes
        public static final int j3 = 1960;
        @StyleableRes
        public static final int j4 = 2012;
        @StyleableRes
        public static final int j5 = 2064;
        @StyleableRes
        public static final int j6 = 2116;
        @StyleableRes
        public static final int j7 = 2168;
        @StyleableRes
        public static final int j8 = 2220;
        @StyleableRes
        public static final int j9 = 2272;
        @StyleableRes
        public static final int ja = 2324;
        @StyleableRes
        public static final int jb = 2376;
        /**
         * k = 1753. k8 is in round 9 at 1753 + 468 = 2221.
         */
        @StyleableRes
        public static final int k = 1753;
        @StyleableRes
        public static final int k0 = 1805;
        @StyleableRes
        public static final int k1 = 1857;
        @StyleableRes
        public static final int k2 = 1909;
        @StyleableRes
        public static final int k3 = 1961;
        @StyleableRes
        public static final int k4 = 2013;
        @StyleableRes
        public static final int k5 = 2065;
        @StyleableRes
        public static final int k6 = 2117;
        @StyleableRes
        public static final int k7 = 2169;
        @StyleableRes
        public static final int k8 = 2221;
        @StyleableRes
        public static final int k9 = 2273;
        @StyleableRes
        public static final int ka = 2325;
        @StyleableRes
        public static final int kb = 2377;
        /**
         * l = 1754. l1 is in round 2 at 1754 + 104 = 1858, and la in round 11 at 1754 + 572 =
         * 2326.
         */
        @StyleableRes
        public static final int l = 1754;
        @StyleableRes
        public static final int l0 = 1806;
        @StyleableRes
        public static final int l1 = 1858;
        @StyleableRes
        public static final int l2 = 1910;
        @StyleableRes
        public static final int l3 = 1962;
        @StyleableRes
        public static final int l4 = 2014;
        @StyleableRes
        public static final int l5 = 2066;
        @StyleableRes
        public static final int l6 = 2118;
        @StyleableRes
        public static final int l7 = 2170;
        @StyleableRes
        public static final int l8 = 2222;
        @StyleableRes
        public static final int l9 = 2274;
        @StyleableRes
        public static final int la = 2326;
        @StyleableRes
        public static final int lb = 2378;
        /**
         * m = 1755 is slot 12. m0 = 1807, and mb = 1755 + 624 = 2379.
         */
        @StyleableRes
        public static final int m = 1755;
        @StyleableRes
        public static final int m0 = 1807;
        @StyleableRes
        public static final int m1 = 1859;
        @StyleableRes
        public static final int m2 = 1911;
        @StyleableRes
        public static final int m3 = 1963;
        @StyleableRes
        public static final int m4 = 2015;
        @StyleableRes
        public static final int m5 = 2067;
        @StyleableRes
        public static final int m6 = 2119;
        @StyleableRes
        public static final int m7 = 2171;
        @StyleableRes
        public static final int m8 = 2223;
        @StyleableRes
        public static final int m9 = 2275;
        @StyleableRes
        public static final int ma = 2327;
        @StyleableRes
        public static final int mb = 2379;
        /**
         * n = 1756. n3 is in round 4 at 1756 + 208 = 1964.
         */
        @StyleableRes
        public static final int n = 1756;
        @StyleableRes
        public static final int n0 = 1808;
        @StyleableRes
        public static final int n1 = 1860;
        @StyleableRes
        public static final int n2 = 1912;
        @StyleableRes
        public static final int n3 = 1964;
        @StyleableRes
        public static final int n4 = 2016;
        @StyleableRes
        public static final int n5 = 2068;
        @StyleableRes
        public static final int n6 = 2120;
        @StyleableRes
        public static final int n7 = 2172;
        @StyleableRes
        public static final int n8 = 2224;
        @StyleableRes
        public static final int n9 = 2276;
        @StyleableRes
        public static final int na = 2328;
        @StyleableRes
        public static final int nb = 2380;
        /**
         * o = 1757. o6 is in round 7 at 1757 + 364 = 2121.
         */
        @StyleableRes
        public static final int o = 1757;
        @StyleableRes
        public static final int o0 = 1809;
        @StyleableRes
        public static final int o1 = 1861;
        @StyleableRes
        public static final int o2 = 1913;
        @StyleableRes
        public static final int o3 = 1965;
        @StyleableRes
        public static final int o4 = 2017;
        @StyleableRes
        public static final int o5 = 2069;
        @StyleableRes
        public static final int o6 = 2121;
        @StyleableRes
        public static final int o7 = 2173;
        @StyleableRes
        public static final int o8 = 2225;
        @StyleableRes
        public static final int o9 = 2277;
        @StyleableRes
        public static final int oa = 2329;
        @StyleableRes
        public static final int ob = 2381;
        /**
         * p = 1758. p4 is in round 5 at 1758 + 260 = 2018.
         */
        @StyleableRes
        public static final int p = 1758;
        @StyleableRes
        public static final int p0 = 1810;
        @StyleableRes
        public static final int p1 = 1862;
        @StyleableRes
        public static final int p2 = 1914;
        @StyleableRes
        public static final int p3 = 1966;
        @StyleableRes
        public static final int p4 = 2018;
        @StyleableRes
        public static final int p5 = 2070;
        @StyleableRes
        public static final int p6 = 2122;
        @StyleableRes
        public static final int p7 = 2174;
        @StyleableRes
        public static final int p8 = 2226;
        @StyleableRes
        public static final int p9 = 2278;
        @StyleableRes
        public static final int pa = 2330;
        @StyleableRes
        public static final int pb = 2382;
        /**
         * q = 1759. q9 is in round 10 at 1759 + 520 = 2279.
         */
        @StyleableRes
        public static final int q = 1759;
        @StyleableRes
        public static final int q0 = 1811;
        @StyleableRes
        public static final int q1 = 1863;
        @StyleableRes
        public static final int q2 = 1915;
        @StyleableRes
        public static final int q3 = 1967;
        @StyleableRes
        public static final int q4 = 2019;
        @StyleableRes
        public static final int q5 = 2071;
        @StyleableRes
        public static final int q6 = 2123;
        @StyleableRes
        public static final int q7 = 2175;
        @StyleableRes
        public static final int q8 = 2227;
        @StyleableRes
        public static final int q9 = 2279;
        @StyleableRes
        public static final int qa = 2331;
        @StyleableRes
        public static final int qb = 2383;
        /**
         * r = 1760. r2 is in round 3 at 1760 + 156 = 1916.
         */
        @StyleableRes
        public static final int r = 1760;
        @StyleableRes
        public static final int r0 = 1812;
        @StyleableRes
        public static final int r1 = 1864;
        @StyleableRes
        public static final int r2 = 1916;
        @StyleableRes
        public static final int r3 = 1968;
        @StyleableRes
        public static final int r4 = 2020;
        @StyleableRes
        public static final int r5 = 2072;
        @StyleableRes
        public static final int r6 = 2124;
        @StyleableRes
        public static final int r7 = 2176;
        @StyleableRes
        public static final int r8 = 2228;
        @StyleableRes
        public static final int r9 = 2280;
        @StyleableRes
        public static final int ra = 2332;
        @StyleableRes
        public static final int rb = 2384;
        /**
         * s = 1761. s7 is in round 8 at 1761 + 416 = 2177.
         */
        @StyleableRes
        public static final int s = 1761;
        @StyleableRes
        public static final int s0 = 1813;
        @StyleableRes
        public static final int s1 = 1865;
        @StyleableRes
        public static final int s2 = 1917;
        @StyleableRes
        public static final int s3 = 1969;
        @StyleableRes
        public static final int s4 = 2021;
        @StyleableRes
        public static final int s5 = 2073;
        @StyleableRes
        public static final int s6 = 2125;
        @StyleableRes
        public static final int s7 = 2177;
        @StyleableRes
        public static final int s8 = 2229;
        @StyleableRes
        public static final int s9 = 2281;
        @StyleableRes
        public static final int sa = 2333;
        @StyleableRes
        public static final int sb = 2385;
        /**
         * t = 1762. t5 is in round 6 at 1762 + 312 = 2074.
         */
        @StyleableRes
        public static final int t = 1762;
        @StyleableRes
        public static final int t0 = 1814;
        @StyleableRes
        public static final int t1 = 1866;
        @StyleableRes
        public static final int t2 = 1918;
        @StyleableRes
        public static final int t3 = 1970;
        @StyleableRes
        public static final int t4 = 2022;
        @StyleableRes
        public static final int t5 = 2074;
        @StyleableRes
        public static final int t6 = 2126;
        @StyleableRes
        public static final int t7 = 2178;
        @StyleableRes
        public static final int t8 = 2230;
        @StyleableRes
        public static final int t9 = 2282;
        @StyleableRes
        public static final int ta = 2334;
        @StyleableRes
        public static final int tb = 2386;
        /**
         * u = 1763. u8 is in round 9 at 1763 + 468 = 2231.
         */
        @StyleableRes
        public static final int u = 1763;
        @StyleableRes
        public static final int u0 = 1815;
        @StyleableRes
        public static final int u1 = 1867;
        @StyleableRes
        public static final int u2 = 1919;
        @StyleableRes
        public static final int u3 = 1971;
        @StyleableRes
        public static final int u4 = 2023;
        @StyleableRes
        public static final int u5 = 2075;
        @StyleableRes
        public static final int u6 = 2127;
        @StyleableRes
        public static final int u7 = 2179;
        @StyleableRes
        public static final int u8 = 2231;
        @StyleableRes
        public static final int u9 = 2283;
        @StyleableRes
        public static final int ua = 2335;
        @StyleableRes
        public static final int ub = 2387;
        /**
         * v = 1764. va is in round 11 at 1764 + 572 = 2336.
         */
        @StyleableRes
        public static final int v = 1764;
        @StyleableRes
        public static final int v0 = 1816;
        @StyleableRes
        public static final int v1 = 1868;
        @StyleableRes
        public static final int v2 = 1920;
        @StyleableRes
        public static final int v3 = 1972;
        @StyleableRes
        public static final int v4 = 2024;
        @StyleableRes
        public static final int v5 = 2076;
        @StyleableRes
        public static final int v6 = 2128;
        @StyleableRes
        public static final int v7 = 2180;
        @StyleableRes
        public static final int v8 = 2232;
        @StyleableRes
        public static final int v9 = 2284;
        @StyleableRes
        public static final int va = 2336;
        @StyleableRes
        public static final int vb = 2388;
        /**
         * w = 1765. w0 = 1817 is one round on, and w9 = 1765 + 520 = 2285.
         */
        @StyleableRes
        public static final int w = 1765;
        @StyleableRes
        public static final int w0 = 1817;
        @StyleableRes
        public static final int w1 = 1869;
        @StyleableRes
        public static final int w2 = 1921;
        @StyleableRes
        public static final int w3 = 1973;
        @StyleableRes
        public static final int w4 = 2025;
        @StyleableRes
        public static final int w5 = 2077;
        @StyleableRes
        public static final int w6 = 2129;
        @StyleableRes
        public static final int w7 = 2181;
        @StyleableRes
        public static final int w8 = 2233;
        @StyleableRes
        public static final int w9 = 2285;
        @StyleableRes
        public static final int wa = 2337;
        @StyleableRes
        public static final int wb = 2389;
        /**
         * x = 1766. x3 is in round 4 at 1766 + 208 = 1974.
         */
        @StyleableRes
        public static final int x = 1766;
        @StyleableRes
        public static final int x0 = 1818;
        @StyleableRes
        public static final int x1 = 1870;
        @StyleableRes
        public static final int x2 = 1922;
        @StyleableRes
        public static final int x3 = 1974;
        @StyleableRes
        public static final int x4 = 2026;
        @StyleableRes
        public static final int x5 = 2078;
        @StyleableRes
        public static final int x6 = 2130;
        @StyleableRes
        public static final int x7 = 2182;
        @StyleableRes
        public static final int x8 = 2234;
        @StyleableRes
        public static final int x9 = 2286;
        @StyleableRes
        public static final int xa = 2338;
        @StyleableRes
        public static final int xb = 2390;
        /**
         * y = 1767. y6 is in round 7 at 1767 + 364 = 2131.
         */
        @StyleableRes
        public static final int y = 1767;
        @StyleableRes
        public static final int y0 = 1819;
        @StyleableRes
        public static final int y1 = 1871;
        @StyleableRes
        public static final int y2 = 1923;
        @StyleableRes
        public static final int y3 = 1975;
        @StyleableRes
        public static final int y4 = 2027;
        @StyleableRes
        public static final int y5 = 2079;
        @StyleableRes
        public static final int y6 = 2131;
        @StyleableRes
        public static final int y7 = 2183;
        @StyleableRes
        public static final int y8 = 2235;
        @StyleableRes
        public static final int y9 = 2287;
        @StyleableRes
        public static final int ya = 2339;
        @StyleableRes
        public static final int yb = 2391;
        /**
         * z = 1768 is slot 25, the last lowercase slot, so the next value, 1769, is A. zb = 1768 +
         * 624 = 2392.
         */
        @StyleableRes
        public static final int z = 1768;
        @StyleableRes
        public static final int z0 = 1820;
        @StyleableRes
        public static final int z1 = 1872;
        @StyleableRes
        public static final int z2 = 1924;
        @StyleableRes
        public static final int z3 = 1976;
        @StyleableRes
        public static final int z4 = 2028;
        @StyleableRes
        public static final int z5 = 2080;
        @StyleableRes
        public static final int z6 = 2132;
        @StyleableRes
        public static final int z7 = 2184;
        @StyleableRes
        public static final int z8 = 2236;
        @StyleableRes
        public static final int z9 = 2288;
        @StyleableRes
        public static final int za = 2340;
        @StyleableRes
        public static final int zb = 2392;
    }

    /**
     * Holds 495 constants from 1248 to 1742, using the same 52-slot rounds with base 1248: value =
     * 1248 + 52 × round + slot. Suffixes here go only up to 8, so rounds 0–8 are full (9 × 52 =
     * 468). Round 9 holds a8 through z8 plus A8, 27 names, for 468 + 27 = 495. The block sits
     * between string, which ends at 1247, and styleable, which starts at 1743.
     */
    public static final class style {
        /**
         * A = 1274 = 1248 + 26, the first uppercase slot. The A column alone runs to suffix 8,
         * reaching A8 = 1274 + 9 × 52 = 1742, the highest style value.
         */
        @StyleRes
        public static final int A = 1274;
        @StyleRes
        public static final int A0 = 1326;
        @StyleRes
        public static final int A1 = 1378;
        @StyleRes
        public static final int A2 = 1430;
        @StyleRes
        public static final int A3 = 1482;
        @StyleRes
        public static final int A4 = 1534;
        @StyleRes
        public static final int A5 = 1586;
        @StyleRes
        public static final int A6 = 1638;
        @StyleRes
        public static final int A7 = 1690;
        /**
         * A8 = 1742 is the only uppercase name in round 9. The value after it, 1743, is where the
         * styleable constants begin.
         */
        @StyleRes
        public static final int A8 = 1742;
        /**
         * B = 1275. The B column stops at B7 = 1275 + 416 = 1691, one round shorter than A's, as
         * does every uppercase column from B to Z.
         */
        @StyleRes
        public static final int B = 1275;
        @StyleRes
        public static final int B0 = 1327;
        @StyleRes
        public static final int B1 = 1379;
        @StyleRes
        public static final int B2 = 1431;
        @StyleRes
        public static final int B3 = 1483;
        @StyleRes
        public static final int B4 = 1535;
        @StyleRes
        public static final int B5 = 1587;
        @StyleRes
        public static final int B6 = 1639;
        @StyleRes
        public static final int B7 = 1691;
        /**
         * C = 1276. C3 is in round 4 at 1276 + 208 = 1484.
         */
        @StyleRes
        public static final int C = 1276;
        @StyleRes
        public static final int C0 = 1328;
        @StyleRes
        public static final int C1 = 1380;
        @StyleRes
        public static final int C2 = 1432;
        @StyleRes
        public static final int C3 = 1484;
        @StyleRes
        public static final int C4 = 1536;
        @StyleRes
        public static final int C5 = 1588;
        @StyleRes
        public static final int C6 = 1640;
        @StyleRes
        public static final int C7 = 1692;
        /**
         * D = 1277. D5 is in round 6 at 1277 + 312 = 1589.
         */
        @StyleRes
        public static final int D = 1277;
        @StyleRes
        public static final int D0 = 1329;
        @StyleRes
        public static final int D1 = 1381;
        @StyleRes
        public static final int D2 = 1433;
        @StyleRes
        public static final int D3 = 1485;
        @StyleRes
        public static final int D4 = 1537;
        @StyleRes
        public static final int D5 = 1589;
        @StyleRes
        public static final int D6 = 1641;
        @StyleRes
        public static final int D7 = 1693;
        /**
         * E = 1278. E0 = 1330 is one round on, and E6 = 1278 + 364 = 1642.
         */
        @StyleRes
        public static final int E = 1278;
        @StyleRes
        public static final int E0 = 1330;
        @StyleRes
        public static final int E1 = 1382;
        @StyleRes
        public static final int E2 = 1434;
        @StyleRes
        public static final int E3 = 1486;
        @StyleRes
        public static final int E4 = 1538;
        @StyleRes
        public static final int E5 = 1590;
        @StyleRes
        public static final int E6 = 1642;
        @StyleRes
        public static final int E7 = 1694;
        /**
         * F = 1279. F2 is in round 3 at 1279 + 156 = 1435.
         */
        @StyleRes
        public static final int F = 1279;
        @StyleRes
        public static final int F0 = 1331;
        @StyleRes
        public static final int F1 = 1383;
        @StyleRes
        public static final int F2 = 1435;
        @StyleRes
        public static final int F3 = 1487;
        @StyleRes
        public static final int F4 = 1539;
        @StyleRes
        public static final int F5 = 1591;
        @StyleRes
        public static final int F6 = 1643;
        @StyleRes
        public static final int F7 = 1695;
        /**
         * G = 1280. G7, the last G, is in round 8 at 1280 + 416 = 1696.
         */
        @StyleRes
        public static final int G = 1280;
        @StyleRes
        public static final int G0 = 1332;
        @StyleRes
        public static final int G1 = 1384;
        @StyleRes
        public static final int G2 = 1436;
        @StyleRes
        public static final int G3 = 1488;
        @StyleRes
        public static final int G4 = 1540;
        @StyleRes
        public static final int G5 = 1592;
        @StyleRes
        public static final int G6 = 1644;
        @StyleRes
        public static final int G7 = 1696;
        /**
         * H = 1281. H4 is in round 5 at 1281 + 260 = 1541.
         */
        @StyleRes
        public static final int H = 1281;
        @StyleRes
        public static final int H0 = 1333;
        @StyleRes
        public static final int H1 = 1385;
        @StyleRes
        public static final int H2 = 1437;
        @StyleRes
        public static final int H3 = 1489;
        @StyleRes
        public static final int H4 = 1541;
        @StyleRes
        public static final int H5 = 1593;
        @StyleRes
        public static final int H6 = 1645;
        @StyleRes
        public static final int H7 = 1697;
        /**
         * I = 1282. I1 is in round 2 at 1282 + 104 = 1386.
         */
        @StyleRes
        public static final int I = 1282;
        @StyleRes
        public static final int I0 = 1334;
        @StyleRes
        public static final int I1 = 1386;
        @StyleRes
        public static final int I2 = 1438;
        @StyleRes
        public static final int I3 = 1490;
        @StyleRes
        public static final int I4 = 1542;
        @StyleRes
        public static final int I5 = 1594;
        @StyleRes
        public static final int I6 = 1646;
        @StyleRes
        public static final int I7 = 1698;
        /**
         * J = 1283. J6 is in round 7 at 1283 + 364 = 1647.
         */
        @StyleRes
        public static final int J = 1283;
        @StyleRes
        public static final int J0 = 1335;
        @StyleRes
        public static final int J1 = 1387;
        @StyleRes
        public static final int J2 = 1439;
        @StyleRes
        public static final int J3 = 1491;
        @StyleRes
        public static final int J4 = 1543;
        @StyleRes
        public static final int J5 = 1595;
        @StyleRes
        public static final int J6 = 1647;
        @StyleRes
        public static final int J7 = 1699;
        /**
         * K = 1284. K5 is in round 6 at 1284 + 312 = 1596.
         */
        @StyleRes
        public static final int K = 1284;
        @StyleRes
        public static final int K0 = 1336;
        @StyleRes
        public static final int K1 = 1388;
        @StyleRes
        public static final int K2 = 1440;
        @StyleRes
        public static final int K3 = 1492;
        @StyleRes
        public static final int K4 = 1544;
        @StyleRes
        public static final int K5 = 1596;
        @StyleRes
        public static final int K6 = 1648;
        @StyleRes
        public static final int K7 = 1700;
        /**
         * L = 1285. L3 is in round 4 at 1285 + 208 = 1493.
         */
        @StyleRes
        public static final int L = 1285;
        @StyleRes
        public static final int L0 = 1337;
        @StyleRes
        public static final int L1 = 1389;
        @StyleRes
        public static final int L2 = 1441;
        @StyleRes
        public static final int L3 = 1493;
        @StyleRes
        public static final int L4 = 1545;
        @StyleRes
        public static final int L5 = 1597;
        @StyleRes
        public static final int L6 = 1649;
        @StyleRes
        public static final int L7 = 1701;
        /**
         * M = 1286. M7 is in round 8 at 1286 + 416 = 1702.
         */
        @StyleRes
        public static final int M = 1286;
        @StyleRes
        public static final int M0 = 1338;
        @StyleRes
        public static final int M1 = 1390;
        @StyleRes
        public static final int M2 = 1442;
        @StyleRes
        public static final int M3 = 1494;
        @StyleRes
        public static final int M4 = 1546;
        @StyleRes
        public static final int M5 = 1598;
        @StyleRes
        public static final int M6 = 1650;
        @StyleRes
        public static final int M7 = 1702;
        /**
         * N = 1287. N2 is in round 3 at 1287 + 156 = 1443.
         */
        @StyleRes
        public static final int N = 1287;
        @StyleRes
        public static final int N0 = 1339;
        @StyleRes
        public static final int N1 = 1391;
        @StyleRes
        public static final int N2 = 1443;
        @StyleRes
        public static final int N3 = 1495;
        @StyleRes
        public static final int N4 = 1547;
        @StyleRes
        public static final int N5 = 1599;
        @StyleRes
        public static final int N6 = 1651;
        @StyleRes
        public static final int N7 = 1703;
        /**
         * O = 1288. O4 is in round 5 at 1288 + 260 = 1548.
         */
        @StyleRes
        public static final int O = 1288;
        @StyleRes
        public static final int O0 = 1340;
        @StyleRes
        public static final int O1 = 1392;
        @StyleRes
        public static final int O2 = 1444;
        @StyleRes
        public static final int O3 = 1496;
        @StyleRes
        public static final int O4 = 1548;
        @StyleRes
        public static final int O5 = 1600;
        @StyleRes
        public static final int O6 = 1652;
        @StyleRes
        public static final int O7 = 1704;
        /**
         * P = 1289. P0 = 1341, and P6 = 1289 + 364 = 1653.
         */
        @StyleRes
        public static final int P = 1289;
        @StyleRes
        public static final int P0 = 1341;
        @StyleRes
        public static final int P1 = 1393;
        @StyleRes
        public static final int P2 = 1445;
        @StyleRes
        public static final int P3 = 1497;
        @StyleRes
        public static final int P4 = 1549;
        @StyleRes
        public static final int P5 = 1601;
        @StyleRes
        public static final int P6 = 1653;
        @StyleRes
        public static final int P7 = 1705;
        /**
         * Q = 1290. Q5 is in round 6 at 1290 + 312 = 1602.
         */
        @StyleRes
        public static final int Q = 1290;
        @StyleRes
        public static final int Q0 = 1342;
        @StyleRes
        public static final int Q1 = 1394;
        @StyleRes
        public static final int Q2 = 1446;
        @StyleRes
        public static final int Q3 = 1498;
        @StyleRes
        public static final int Q4 = 1550;
        @StyleRes
        public static final int Q5 = 1602;
        @StyleRes
        public static final int Q6 = 1654;
        @StyleRes
        public static final int Q7 = 1706;
        /**
         * R = 1291. R1 is in round 2 at 1291 + 104 = 1395.
         */
        @StyleRes
        public static final int R = 1291;
        @StyleRes
        public static final int R0 = 1343;
        @StyleRes
        public static final int R1 = 1395;
        @StyleRes
        public static final int R2 = 1447;
        @StyleRes
        public static final int R3 = 1499;
        @StyleRes
        public static final int R4 = 1551;
        @StyleRes
        public static final int R5 = 1603;
        @StyleRes
        public static final int R6 = 1655;
        @StyleRes
        public static final int R7 = 1707;
        /**
         * S = 1292. S3 is in round 4 at 1292 + 208 = 1500.
         */
        @StyleRes
        public static final int S = 1292;
        @StyleRes
        public static final int S0 = 1344;
        @StyleRes
        public static final int S1 = 1396;
        @StyleRes
        public static final int S2 = 1448;
        @StyleRes
        public static final int S3 = 1500;
        @StyleRes
        public static final int S4 = 1552;
        @StyleRes
        public static final int S5 = 1604;
        @StyleRes
        public static final int S6 = 1656;
        @StyleRes
        public static final int S7 = 1708;
        /**
         * T = 1293. T7 is in round 8 at 1293 + 416 = 1709.
         */
        @StyleRes
        public static final int T = 1293;
        @StyleRes
        public static final int T0 = 1345;
        @StyleRes
        public static final int T1 = 1397;
        @StyleRes
        public static final int T2 = 1449;
        @StyleRes
        public static final int T3 = 1501;
        @StyleRes
        public static final int T4 = 1553;
        @StyleRes
        public static final int T5 = 1605;
        @StyleRes
        public static final int T6 = 1657;
        @StyleRes
        public static final int T7 = 1709;
        /**
         * U = 1294. U4 is in round 5 at 1294 + 260 = 1554.
         */
        @StyleRes
        public static final int U = 1294;
        @StyleRes
        public static final int U0 = 1346;
        @StyleRes
        public static final int U1 = 1398;
        @StyleRes
        public static final int U2 = 1450;
        @StyleRes
        public static final int U3 = 1502;
        @StyleRes
        public static final int U4 = 1554;
        @StyleRes
        public static final int U5 = 1606;
        @StyleRes
        public static final int U6 = 1658;
        @StyleRes
        public static final int U7 = 1710;
        /**
         * V = 1295. V6 is in round 7 at 1295 + 364 = 1659.
         */
        @StyleRes
        public static final int V = 1295;
        @StyleRes
        public static final int V0 = 1347;
        @StyleRes
        public static final int V1 = 1399;
        @StyleRes
        public static final int V2 = 1451;
        @StyleRes
        public static final int V3 = 1503;
        @StyleRes
        public static final int V4 = 1555;
        @StyleRes
        public static final int V5 = 1607;
        @StyleRes
        public static final int V6 = 1659;
        @StyleRes
        public static final int V7 = 1711;
        /**
         * W = 1296. W2 is in round 3 at 1296 + 156 = 1452.
         */
        @StyleRes
        public static final int W = 1296;
        @StyleRes
        public static final int W0 = 1348;
        @StyleRes
        public static final int W1 = 1400;
        @StyleRes
        public static final int W2 = 1452;
        @StyleRes
        public static final int W3 = 1504;
        @StyleRes
        public static final int W4 = 1556;
        @StyleRes
        public static final int W5 = 1608;
        @StyleRes
        public static final int W6 = 1660;
        @StyleRes
        public static final int W7 = 1712;
        /**
         * X = 1297. X5 is in round 6 at 1297 + 312 = 1609.
         */
        @StyleRes
        public static final int X = 1297;
        @StyleRes
        public static final int X0 = 1349;
        @StyleRes
        public static final int X1 = 1401;
        @StyleRes
        public static final int X2 = 1453;
        @StyleRes
        public static final int X3 = 1505;
        @StyleRes
        public static final int X4 = 1557;
        @StyleRes
        public static final int X5 = 1609;
        @StyleRes
        public static final int X6 = 1661;
        @StyleRes
        public static final int X7 = 1713;
        /**
         * Y = 1298. Y1 is in round 2 at 1298 + 104 = 1402.
         */
        @StyleRes
        public static final int Y = 1298;
        @StyleRes
        public static final int Y0 = 1350;
        @StyleRes
        public static final int Y1 = 1402;
        @StyleRes
        public static final int Y2 = 1454;
        @StyleRes
        public static final int Y3 = 1506;
        @StyleRes
        public static final int Y4 = 1558;
        @StyleRes
        public static final int Y5 = 1610;
        @StyleRes
        public static final int Y6 = 1662;
        @StyleRes
        public static final int Y7 = 1714;
        /**
         * Z = 1299 = 1248 + 51, the last slot of round zero. The column ends at Z7 = 1299 + 416 =
         * 1715.
         */
        @StyleRes
        public static final int Z = 1299;
        @StyleRes
        public static final int Z0 = 1351;
        @StyleRes
        public static final int Z1 = 1403;
        @StyleRes
        public static final int Z2 = 1455;
        @StyleRes
        public static final int Z3 = 1507;
        @StyleRes
        public static final int Z4 = 1559;
        @StyleRes
        public static final int Z5 = 1611;
        @StyleRes
        public static final int Z6 = 1663;
        /**
         * Z7 = 1715 closes round 8. Round 9 then begins at a8 = 1716 and holds the 26 lowercase
         * names plus A8.
         */
        @StyleRes
        public static final int Z7 = 1715;
        /**
         * a = 1248 is the lowest style value and follows string's f0 = 1247 directly.
         */
        @StyleRes
        public static final int a = 1248;
        @StyleRes
        public static final int a0 = 1300;
        @StyleRes
        public static final int a1 = 1352;
        @StyleRes
        public static final int a2 = 1404;
        @StyleRes
        public static final int a3 = 1456;
        @StyleRes
        public static final int a4 = 1508;
        @StyleRes
        public static final int a5 = 1560;
        @StyleRes
        public static final int a6 = 1612;
        @StyleRes
        public static final int a7 = 1664;
        @StyleRes
        public static final int a8 = 1716;
        /**
         * b = 1249. b8 is in round 9 at 1249 + 468 = 1717.
         */
        @StyleRes
        public static final int b = 1249;
        @StyleRes
        public static final int b0 = 1301;
        @StyleRes
        public static final int b1 = 1353;
        @StyleRes
        public static final int b2 = 1405;
        @StyleRes
        public static final int b3 = 1457;
        @StyleRes
        public static final int b4 = 1509;
        @StyleRes
        public static final int b5 = 1561;
        @StyleRes
        public static final int b6 = 1613;
        @StyleRes
        public static final int b7 = 1665;
        @StyleRes
        public static final int b8 = 1717;
        /**
         * c = 1250. c4 is in round 5 at 1250 + 260 = 1510.
         */
        @StyleRes
        public static final int c = 1250;
        @StyleRes
        public static final int c0 = 1302;
        @StyleRes
        public static final int c1 = 1354;
        @StyleRes
        public static final int c2 = 1406;
        @StyleRes
        public static final int c3 = 1458;
        @StyleRes
        public static final int c4 = 1510;
        @StyleRes
        public static final int c5 = 1562;
        @StyleRes
        public static final int c6 = 1614;
        @StyleRes
        public static final int c7 = 1666;
        @StyleRes
        public static final int c8 = 1718;
        /**
         * d = 1251. d7 is in round 8 at 1251 + 416 = 1667.
         */
        @StyleRes
        public static final int d = 1251;
        @StyleRes
        public static final int d0 = 1303;
        @StyleRes
        public static final int d1 = 1355;
        @StyleRes
        public static final int d2 = 1407;
        @StyleRes
        public static final int d3 = 1459;
        @StyleRes
        public static final int d4 = 1511;
        @StyleRes
        public static final int d5 = 1563;
        @StyleRes
        public static final int d6 = 1615;
        @StyleRes
        public static final int d7 = 1667;
        @StyleRes
        public static final int d8 = 1719;
        /**
         * e = 1252. e2 is in round 3 at 1252 + 156 = 1408.
         */
        @StyleRes
        public static final int e = 1252;
        @StyleRes
        public static final int e0 = 1304;
        @StyleRes
        public static final int e1 = 1356;
        @StyleRes
        public static final int e2 = 1408;
        @StyleRes
        public static final int e3 = 1460;
        @StyleRes
        public static final int e4 = 1512;
        @StyleRes
        public static final int e5 = 1564;
        @StyleRes
        public static final int e6 = 1616;
        @StyleRes
        public static final int e7 = 1668;
        @StyleRes
        public static final int e8 = 1720;
        /**
         * f = 1253. f6 is in round 7 at 1253 + 364 = 1617.
         */
        @StyleRes
        public static final int f = 1253;
        @StyleRes
        public static final int f0 = 1305;
        @StyleRes
        public static final int f1 = 1357;
        @StyleRes
        public static final int f2 = 1409;
        @StyleRes
        public static final int f3 = 1461;
        @StyleRes
        public static final int f4 = 1513;
        @StyleRes
        public static final int f5 = 1565;
        @StyleRes
        public static final int f6 = 1617;
        @StyleRes
        public static final int f7 = 1669;
        @StyleRes
        public static final int f8 = 1721;
        /**
         * g = 1254. g3 is in round 4 at 1254 + 208 = 1462.
         */
        @StyleRes
        public static final int g = 1254;
        @StyleRes
        public static final int g0 = 1306;
        @StyleRes
        public static final int g1 = 1358;
        @StyleRes
        public static final int g2 = 1410;
        @StyleRes
        public static final int g3 = 1462;
        @StyleRes
        public static final int g4 = 1514;
        @StyleRes
        public static final int g5 = 1566;
        @StyleRes
        public static final int g6 = 1618;
        @StyleRes
        public static final int g7 = 1670;
        @StyleRes
        public static final int g8 = 1722;
        /**
         * h = 1255. h5 is in round 6 at 1255 + 312 = 1567.
         */
        @StyleRes
        public static final int h = 1255;
        @StyleRes
        public static final int h0 = 1307;
        @StyleRes
        public static final int h1 = 1359;
        @StyleRes
        public static final int h2 = 1411;
        @StyleRes
        public static final int h3 = 1463;
        @StyleRes
        public static final int h4 = 1515;
        @StyleRes
        public static final int h5 = 1567;
        @StyleRes
        public static final int h6 = 1619;
        @StyleRes
        public static final int h7 = 1671;
        @StyleRes
        public static final int h8 = 1723;
        /**
         * i = 1256. i8 is in round 9 at 1256 + 468 = 1724.
         */
        @StyleRes
        public static final int i = 1256;
        @StyleRes
        public static final int i0 = 1308;
        @StyleRes
        public static final int i1 = 1360;
        @StyleRes
        public static final int i2 = 1412;
        @StyleRes
        public static final int i3 = 1464;
        @StyleRes
        public static final int i4 = 1516;
        @StyleRes
        public static final int i5 = 1568;
        @StyleRes
        public static final int i6 = 1620;
        @StyleRes
        public static final int i7 = 1672;
        @StyleRes
        public static final int i8 = 1724;
        /**
         * j = 1257. j1 is in round 2 at 1257 + 104 = 1361.
         */
        @StyleRes
        public static final int j = 1257;
        @StyleRes
        public static final int j0 = 1309;
        @StyleRes
        public static final int j1 = 1361;
        @StyleRes
        public static final int j2 = 1413;
        @StyleRes
        public static final int j3 = 1465;
        @StyleRes
        public static final int j4 = 1517;
        @StyleRes
        public static final int j5 = 1569;
        @StyleRes
        public static final int j6 = 1621;
        @StyleRes
        public static final int j7 = 1673;
        @StyleRes
        public static final int j8 = 1725;
        /**
         * k = 1258. k0 = 1310, and k7 = 1258 + 416 = 1674.
         */
        @StyleRes
        public static final int k = 1258;
        @StyleRes
        public static final int k0 = 1310;
        @StyleRes
        public static final int k1 = 1362;
        @StyleRes
        public static final int k2 = 1414;
        @StyleRes
        public static final int k3 = 1466;
        @StyleRes
        public static final int k4 = 1518;
        @StyleRes
        public static final int k5 = 1570;
        @StyleRes
        public static final int k6 = 1622;
        @StyleRes
        public static final int k7 = 1674;
        @StyleRes
        public static final int k8 = 1726;
        /**
         * l = 1259. l4 is in round 5 at 1259 + 260 = 1519.
         */
        @StyleRes
        public static final int l = 1259;
        @StyleRes
        public static final int l0 = 1311;
        @StyleRes
        public static final int l1 = 1363;
        @StyleRes
        public static final int l2 = 1415;
        @StyleRes
        public static final int l3 = 1467;
        @StyleRes
        public static final int l4 = 1519;
        @StyleRes
        public static final int l5 = 1571;
        @StyleRes
        public static final int l6 = 1623;
        @StyleRes
        public static final int l7 = 1675;
        @StyleRes
        public static final int l8 = 1727;
        /**
         * m = 1260. m6 is in round 7 at 1260 + 364 = 1624.
         */
        @StyleRes
        public static final int m = 1260;
        @StyleRes
        public static final int m0 = 1312;
        @StyleRes
        public static final int m1 = 1364;
        @StyleRes
        public static final int m2 = 1416;
        @StyleRes
        public static final int m3 = 1468;
        @StyleRes
        public static final int m4 = 1520;
        @StyleRes
        public static final int m5 = 1572;
        @StyleRes
        public static final int m6 = 1624;
        @StyleRes
        public static final int m7 = 1676;
        @StyleRes
        public static final int m8 = 1728;
        /**
         * n = 1261. n2 is in round 3 at 1261 + 156 = 1417.
         */
        @StyleRes
        public static final int n = 1261;
        @StyleRes
        public static final int n0 = 1313;
        @StyleRes
        public static final int n1 = 1365;
        @StyleRes
        public static final int n2 = 1417;
        @StyleRes
        public static final int n3 = 1469;
        @StyleRes
        public static final int n4 = 1521;
        @StyleRes
        public static final int n5 = 1573;
        @StyleRes
        public static final int n6 = 1625;
        @StyleRes
        public static final int n7 = 1677;
        @StyleRes
        public static final int n8 = 1729;
        /**
         * o = 1262. o5 is in round 6 at 1262 + 312 = 1574.
         */
        @StyleRes
        public static final int o = 1262;
        @StyleRes
        public static final int o0 = 1314;
        @StyleRes
        public static final int o1 = 1366;
        @StyleRes
        public static final int o2 = 1418;
        @StyleRes
        public static final int o3 = 1470;
        @StyleRes
        public static final int o4 = 1522;
        @StyleRes
        public static final int o5 = 1574;
        @StyleRes
        public static final int o6 = 1626;
        @StyleRes
        public static final int o7 = 1678;
        @StyleRes
        public static final int o8 = 1730;
        /**
         * p = 1263. p3 is in round 4 at 1263 + 208 = 1471.
         */
        @StyleRes
        public static final int p = 1263;
        @StyleRes
        public static final int p0 = 1315;
        @StyleRes
        public static final int p1 = 1367;
        @StyleRes
        public static final int p2 = 1419;
        @StyleRes
        public static final int p3 = 1471;
        @StyleRes
        public static final int p4 = 1523;
        @StyleRes
        public static final int p5 = 1575;
        @StyleRes
        public static final int p6 = 1627;
        @StyleRes
        public static final int p7 = 1679;
        @StyleRes
        public static final int p8 = 1731;
        /**
         * q = 1264. q8 is in round 9 at 1264 + 468 = 1732.
         */
        @StyleRes
        public static final int q = 1264;
        @StyleRes
        public static final int q0 = 1316;
        @StyleRes
        public static final int q1 = 1368;
        @StyleRes
        public static final int q2 = 1420;
        @StyleRes
        public static final int q3 = 1472;
        @StyleRes
        public static final int q4 = 1524;
        @StyleRes
        public static final int q5 = 1576;
        @StyleRes
        public static final int q6 = 1628;
        @StyleRes
        public static final int q7 = 1680;
        @StyleRes
        public static final int q8 = 1732;
        /**
         * r = 1265. r1 is in round 2 at 1265 + 104 = 1369.
         */
        @StyleRes
        public static final int r = 1265;
        @StyleRes
        public static final int r0 = 1317;
        @StyleRes
        public static final int r1 = 1369;
        @StyleRes
        public static final int r2 = 1421;
        @StyleRes
        public static final int r3 = 1473;
        @StyleRes
        public static final int r4 = 1525;
        @StyleRes
        public static final int r5 = 1577;
        @StyleRes
        public static final int r6 = 1629;
        @StyleRes
        public static final int r7 = 1681;
        @StyleRes
        public static final int r8 = 1733;
        /**
         * s = 1266. s7 is in round 8 at 1266 + 416 = 1682.
         */
        @StyleRes
        public static final int s = 1266;
        @StyleRes
        public static final int s0 = 1318;
        @StyleRes
        public static final int s1 = 1370;
        @StyleRes
        public static final int s2 = 1422;
        @StyleRes
        public static final int s3 = 1474;
        @StyleRes
        public static final int s4 = 1526;
        @StyleRes
        public static final int s5 = 1578;
        @StyleRes
        public static final int s6 = 1630;
        @StyleRes
        public static final int s7 = 1682;
        @StyleRes
        public static final int s8 = 1734;
        /**
         * t = 1267. t4 is in round 5 at 1267 + 260 = 1527.
         */
        @StyleRes
        public static final int t = 1267;
        @StyleRes
        public static final int t0 = 1319;
        @StyleRes
        public static final int t1 = 1371;
        @StyleRes
        public static final int t2 = 1423;
        @StyleRes
        public static final int t3 = 1475;
        @StyleRes
        public static final int t4 = 1527;
        @StyleRes
        public static final int t5 = 1579;
        @StyleRes
        public static final int t6 = 1631;
        @StyleRes
        public static final int t7 = 1683;
        @StyleRes
        public static final int t8 = 1735;
        /**
         * u = 1268. u6 is in round 7 at 1268 + 364 = 1632.
         */
        @StyleRes
        public static final int u = 1268;
        @StyleRes
        public static final int u0 = 1320;
        @StyleRes
        public static final int u1 = 1372;
        @StyleRes
        public static final int u2 = 1424;
        @StyleRes
        public static final int u3 = 1476;
        @StyleRes
        public static final int u4 = 1528;
        @StyleRes
        public static final int u5 = 1580;
        @StyleRes
        public static final int u6 = 1632;
        @StyleRes
        public static final int u7 = 1684;
        @StyleRes
        public static final int u8 = 1736;
        /**
         * v = 1269. v2 is in round 3 at 1269 + 156 = 1425.
         */
        @StyleRes
        public static final int v = 1269;
        @StyleRes
        public static final int v0 = 1321;
        @StyleRes
        public static final int v1 = 1373;
        @StyleRes
        public static final int v2 = 1425;
        @StyleRes
        public static final int v3 = 1477;
        @StyleRes
        public static final int v4 = 1529;
        @StyleRes
        public static final int v5 = 1581;
        @StyleRes
        public static final int v6 = 1633;
        @StyleRes
        public static final int v7 = 1685;
        @StyleRes
        public static final int v8 = 1737;
        /**
         * w = 1270. w5 is in round 6 at 1270 + 312 = 1582.
         */
        @StyleRes
        public static final int w = 1270;
        @StyleRes
        public static final int w0 = 1322;
        @StyleRes
        public static final int w1 = 1374;
        @StyleRes
        public static final int w2 = 1426;
        @StyleRes
        public static final int w3 = 1478;
        @StyleRes
        public static final int w4 = 1530;
        @StyleRes
        public static final int w5 = 1582;
        @StyleRes
        public static final int w6 = 1634;
        @StyleRes
        public static final int w7 = 1686;
        @StyleRes
        public static final int w8 = 1738;
        /**
         * x = 1271. x3 is in round 4 at 1271 + 208 = 1479.
         */
        @StyleRes
        public static final int x = 1271;
        @StyleRes
        public static final int x0 = 1323;
        @StyleRes
        public static final int x1 = 1375;
        @StyleRes
        public static final int x2 = 1427;
        @StyleRes
        public static final int x3 = 1479;
        @StyleRes
        public static final int x4 = 1531;
        @StyleRes
        public static final int x5 = 1583;
        @StyleRes
        public static final int x6 = 1635;
        @StyleRes
        public static final int x7 = 1687;
        @StyleRes
        public static final int x8 = 1739;
        /**
         * y = 1272. y8 is in round 9 at 1272 + 468 = 1740.
         */
        @StyleRes
        public static final int y = 1272;
        @StyleRes
        public static final int y0 = 1324;
        @StyleRes
        public static final int y1 = 1376;
        @StyleRes
        public static final int y2 = 1428;
        @StyleRes
        public static final int y3 = 1480;
        @StyleRes
        public static final int y4 = 1532;
        @StyleRes
        public static final int y5 = 1584;
        @StyleRes
        public static final int y6 = 1636;
        @StyleRes
        public static final int y7 = 1688;
        @StyleRes
        public static final int y8 = 1740;
        /**
         * z = 1273. z8 = 1273 + 468 = 1741 is the last lowercase name of round 9, and A8 follows
         * at 1742.
         */
        @StyleRes
        public static final int z = 1273;
        @StyleRes
        public static final int z0 = 1325;
        @StyleRes
        public static final int z1 = 1377;
        @StyleRes
        public static final int z2 = 1429;
        @StyleRes
        public static final int z3 = 1481;
        @StyleRes
        public static final int z4 = 1533;
        @StyleRes
        public static final int z5 = 1585;
        @StyleRes
        public static final int z6 = 1637;
        @StyleRes
        public static final int z7 = 1689;
        @StyleRes
        public static final int z8 = 1741;
    }

    /**
     * Holds 58 constants from 1190 to 1247: a–z take 1190–1215, A–Z take 1216–1241, and a0–f0 take
     * 1242–1247. Names are listed with uppercase before lowercase, so source order differs from
     * numeric order, and A (1216) appears above a (1190).
     */
    public static final class string {
        /**
         * A = 1216 = 1190 + 26, the first value after the 26 lowercase names.
         */
        @StringRes
        public static final int A = 1216;
        @StringRes
        public static final int B = 1217;
        @StringRes
        public static final int C = 1218;
        @StringRes
        public static final int D = 1219;
        @StringRes
        public static final int E = 1220;
        @StringRes
        public static final int F = 1221;
        @StringRes
        public static final int G = 1222;
        @StringRes
        public static final int H = 1223;
        @StringRes
        public static final int I = 1224;
        @StringRes
        public static final int J = 1225;
        @StringRes
        public static final int K = 1226;
        @StringRes
        public static final int L = 1227;
        @StringRes
        public static final int M = 1228;
        @StringRes
        public static final int N = 1229;
        @StringRes
        public static final int O = 1230;
        @StringRes
        public static final int P = 1231;
        @StringRes
        public static final int Q = 1232;
        @StringRes
        public static final int R = 1233;
        @StringRes
        public static final int S = 1234;
        @StringRes
        public static final int T = 1235;
        @StringRes
        public static final int U = 1236;
        @StringRes
        public static final int V = 1237;
        @StringRes
        public static final int W = 1238;
        @StringRes
        public static final int X = 1239;
        @StringRes
        public static final int Y = 1240;
        /**
         * Z = 1241 = 1190 + 51 closes round zero. The next value, 1242, is a0.
         */
        @StringRes
        public static final int Z = 1241;
        /**
         * a = 1190 is the lowest string value and follows the single menu value 1189.
         */
        @StringRes
        public static final int a = 1190;
        /**
         * a0 = 1242 = 1190 + 52 opens round 1. Only a0 through f0 exist in that round.
         */
        @StringRes
        public static final int a0 = 1242;
        @StringRes
        public static final int b = 1191;
        @StringRes
        public static final int b0 = 1243;
        @StringRes
        public static final int c = 1192;
        @StringRes
        public static final int c0 = 1244;
        @StringRes
        public static final int d = 1193;
        @StringRes
        public static final int d0 = 1245;
        @StringRes
        public static final int e = 1194;
        @StringRes
        public static final int e0 = 1246;
        @StringRes
        public static final int f = 1195;
        /**
         * f0 = 1247 is the highest string value. The next value, 1248, is style's a.
         */
        @StringRes
        public static final int f0 = 1247;
        /**
         * g = 1196 = 1190 + 6. From g through z there are only bare letters, with no 0 partner.
         */
        @StringRes
        public static final int g = 1196;
        @StringRes
        public static final int h = 1197;
        @StringRes
        public static final int i = 1198;
        @StringRes
        public static final int j = 1199;
        @StringRes
        public static final int k = 1200;
        @StringRes
        public static final int l = 1201;
        @StringRes
        public static final int m = 1202;
        @StringRes
        public static final int n = 1203;
        @StringRes
        public static final int o = 1204;
        @StringRes
        public static final int p = 1205;
        @StringRes
        public static final int q = 1206;
        @StringRes
        public static final int r = 1207;
        @StringRes
        public static final int s = 1208;
        @StringRes
        public static final int t = 1209;
        @StringRes
        public static final int u = 1210;
        @StringRes
        public static final int v = 1211;
        @StringRes
        public static final int w = 1212;
        @StringRes
        public static final int x = 1213;
        @StringRes
        public static final int y = 1214;
        /**
         * z = 1215 is slot 25, the last lowercase slot. The next value, 1216, is A.
         */
        @StringRes
        public static final int z = 1215;
    }

    /**
     * Holds a single constant, 1189, which sits between layout's last value 1188 and string's
     * first value 1190.
     */
    public static final class menu {
        @MenuRes
        public static final int a = 1189;
    }

    public static final class layout {
        /**
         * A = 1159 = 1133 + 26, right after z = 1158.
         */
        @LayoutRes
        public static final int A = 1159;
        @LayoutRes
        public static final int B = 1160;
        @LayoutRes
        public static final int C = 1161;
        @LayoutRes
        public static final int D = 1162;
        @LayoutRes
        public static final int E = 1163;
        @LayoutRes
        public static final int F = 1164;
        @LayoutRes
        public static final int G = 1165;
        @LayoutRes
        public static final int H = 1166;
        @LayoutRes
        public static final int I = 1167;
        @LayoutRes
        public static final int J = 1168;
        @LayoutRes
        public static final int K = 1169;
        @LayoutRes
        public static final int L = 1170;
        @LayoutRes
        public static final int M = 1171;
        @LayoutRes
        public static final int N = 1172;
        @LayoutRes
        public static final int O = 1173;
        @LayoutRes
        public static final int P = 1174;
        @LayoutRes
        public static final int Q = 1175;
        @LayoutRes
        public static final int R = 1176;
        @LayoutRes
        public static final int S = 1177;
        @LayoutRes
        public static final int T = 1178;
        @LayoutRes
        public static final int U = 1179;
        @LayoutRes
        public static final int V = 1180;
        @LayoutRes
        public static final int W = 1181;
        @LayoutRes
        public static final int X = 1182;
        @LayoutRes
        public static final int Y = 1183;
        /**
         * Z = 1184 = 1133 + 51 ends round zero. a0 follows at 1185.
         */
        @LayoutRes
        public static final int Z = 1184;
        /**
         * a = 1133 is the lowest layout value and follows integer's o = 1132.
         */
        @LayoutRes
        public static final int a = 1133;
        /**
         * a0 = 1185 = 1133 + 52 opens round 1, which holds only a0 through d0.
         */
        @LayoutRes
        public static final int a0 = 1185;
        @LayoutRes
        public static final int b = 1134;
        @LayoutRes
        public static final int b0 = 1186;
        @LayoutRes
        public static final int c = 1135;
        @LayoutRes
        public static final int c0 = 1187;
        @LayoutRes
        public static final int d = 1136;
        /**
         * d0 = 1188 is the highest layout value. The next value, 1189, is menu's only constant.
         */
        @LayoutRes
        public static final int d0 = 1188;
        /**
         * e = 1137 = 1133 + 4. From e onward there is no 0 partner.
         */
        @LayoutRes
        public static final int e = 1137;
        @LayoutRes
        public static final int f = 1138;
        @LayoutRes
        public static final int g = 1139;
        @LayoutRes
        public static final int h = 1140;
        @LayoutRes
        public static final int i = 1141;
        @LayoutRes
        public static final int j = 1142;
        @LayoutRes
        public static final int k = 1143;
        @LayoutRes
        public static final int l = 1144;
        @LayoutRes
        public static final int m = 1145;
        @LayoutRes
        public static final int n = 1146;
        @LayoutRes
        public static final int o = 1147;
        @LayoutRes
        public static final int p = 1148;
        @LayoutRes
        public static final int q = 1149;
        @LayoutRes
        public static final int r = 1150;
        @LayoutRes
        public static final int s = 1151;
        @LayoutRes
        public static final int t = 1152;
        @LayoutRes
        public static final int u = 1153;
        @LayoutRes
        public static final int v = 1154;
        @LayoutRes
        public static final int w = 1155;
        @LayoutRes
        public static final int x = 1156;
        @LayoutRes
        public static final int y = 1157;
        /**
         * z = 1158 is the last lowercase slot, and 1159 is A.
         */
        @LayoutRes
        public static final int z = 1158;
    }

    /**
     * Holds 15 constants, a through o, valued 1118 to 1132. They fill a single partial round, with
     * no uppercase or suffixed names.
     */
    public static final class integer {
        /**
         * a = 1118 follows id's highest value, c2 = 1117.
         */
        @IntegerRes
        public static final int a = 1118;
        @IntegerRes
        public static final int b = 1119;
        @IntegerRes
        public static final int c = 1120;
        @IntegerRes
        public static final int d = 1121;
        @IntegerRes
        public static final int e = 1122;
        @IntegerRes
        public static final int f = 1123;
        /**
         * g = 1124 = 1118 + 6, the seventh letter.
         */
        @IntegerRes
        public static final int g = 1124;
        @IntegerRes
        public static final int h = 1125;
        @IntegerRes
        public static final int i = 1126;
        @IntegerRes
        public static final int j = 1127;
        @IntegerRes
        public static final int k = 1128;
        @IntegerRes
        public static final int l = 1129;
        @IntegerRes
        public static final int m = 1130;
        @IntegerRes
        public static final int n = 1131;
        /**
         * o = 1132 is the highest integer value. Layout's a takes the next value, 1133.
         */
        @IntegerRes
        public static final int o = 1132;
    }

    /**
     * Holds 159 constants from 959 to 1117, with value = 959 + 52 × round + slot. Rounds 0, 1 and
     * 2 (bare letters, suffix 0 and suffix 1) are full, giving 156 names, and round 3 holds only
     * a2, b2 and c2, which gives 159.
     */
    public static final class id {
        /**
         * A = 985 = 959 + 26. Its column has three entries, reaching A1 = 985 + 104 = 1089.
         */
        @IdRes
        public static final int A = 985;
        @IdRes
        public static final int A0 = 1037;
        /**
         * A1 = 1089 = 959 + 2 × 52 + 26, the first uppercase name of round 2.
         */
        @IdRes
        public static final int A1 = 1089;
        @IdRes
        public static final int B = 986;
        @IdRes
        public static final int B0 = 1038;
        @IdRes
        public static final int B1 = 1090;
        @IdRes
        public static final int C = 987;
        @IdRes
        public static final int C0 = 1039;
        @IdRes
        public static final int C1 = 1091;
        @IdRes
        public static final int D = 988;
        @IdRes
        public static final int D0 = 1040;
        @IdRes
        public static final int D1 = 1092;
        @IdRes
        public static final int E = 989;
        @IdRes
        public static final int E0 = 1041;
        @IdRes
        public static final int E1 = 1093;
        @IdRes
        public static final int F = 990;
        @IdRes
        public static final int F0 = 1042;
        @IdRes
        public static final int F1 = 1094;
        /**
         * G = 991. G0 = 991 + 52 = 1043, and G1 = 1095.
         */
        @IdRes
        public static final int G = 991;
        @IdRes
        public static final int G0 = 1043;
        @IdRes
        public static final int G1 = 1095;
        @IdRes
        public static final int H = 992;
        @IdRes
        public static final int H0 = 1044;
        @IdRes
        public static final int H1 = 1096;
        @IdRes
        public static final int I = 993;
        @IdRes
        public static final int I0 = 1045;
        @IdRes
        public static final int I1 = 1097;
        @IdRes
        public static final int J = 994;
        @IdRes
        public static final int J0 = 1046;
        @IdRes
        public static final int J1 = 1098;
        @IdRes
        public static final int K = 995;
        @IdRes
        public static final int K0 = 1047;
        @IdRes
        public static final int K1 = 1099;
        /**
         * L = 996. L0 = 1048 and L1 = 1100 each step one round of 52.
         */
        @IdRes
        public static final int L = 996;
        @IdRes
        public static final int L0 = 1048;
        @IdRes
        public static final int L1 = 1100;
        @IdRes
        public static final int M = 997;
        @IdRes
        public static final int M0 = 1049;
        @IdRes
        public static final int M1 = 1101;
        @IdRes
        public static final int N = 998;
        @IdRes
        public static final int N0 = 1050;
        @IdRes
        public static final int N1 = 1102;
        @IdRes
        public static final int O = 999;
        @IdRes
        public static final int O0 = 1051;
        @IdRes
        public static final int O1 = 1103;
        /**
         * P = 1000 = 959 + 41, the first value in this class to reach four digits.
         */
        @IdRes
        public static final int P = 1000;
        @IdRes
        public static final int P0 = 1052;
        @IdRes
        public static final int P1 = 1104;
        @IdRes
        public static final int Q = 1001;
        @IdRes
        public static final int Q0 = 1053;
        @IdRes
        public static final int Q1 = 1105;
        @IdRes
        public static final int R = 1002;
        @IdRes
        public static final int R0 = 1054;
        @IdRes
        public static final int R1 = 1106;
        @IdRes
        public static final int S = 1003;
        @IdRes
        public static final int S0 = 1055;
        @IdRes
        public static final int S1 = 1107;
        @IdRes
        public static final int T = 1004;
        @IdRes
        public static final int T0 = 1056;
        @IdRes
        public static final int T1 = 1108;
        @IdRes
        public static final int U = 1005;
        @IdRes
        public static final int U0 = 1057;
        @IdRes
        public static final int U1 = 1109;
        @IdRes
        public static final int V = 1006;
        @IdRes
        public static final int V0 = 1058;
        @IdRes
        public static final int V1 = 1110;
        @IdRes
        public static final int W = 1007;
        @IdRes
        public static final int W0 = 1059;
        @IdRes
        public static final int W1 = 1111;
        @IdRes
        public static final int X = 1008;
        @IdRes
        public static final int X0 = 1060;
        @IdRes
        public static final int X1 = 1112;
        @IdRes
        public static final int Y = 1009;
        @IdRes
        public static final int Y0 = 1061;
        @IdRes
        public static final int Y1 = 1113;
        /**
         * Z = 1010 = 959 + 51 ends round zero, so a0 = 1011 follows.
         */
        @IdRes
        public static final int Z = 1010;
        @IdRes
        public static final int Z0 = 1062;
        /**
         * Z1 = 1114 = 959 + 104 + 51 closes the last full round. a2 follows at 1115.
         */
        @IdRes
        public static final int Z1 = 1114;
        /**
         * a = 959 is the lowest id value and follows drawable's j1 = 958.
         */
        @IdRes
        public static final int a = 959;
        @IdRes
        public static final int a0 = 1011;
        @IdRes
        public static final int a1 = 1063;
        /**
         * a2 = 1115 = 959 + 3 × 52 opens round 3, which holds only a2, b2 and c2.
         */
        @IdRes
        public static final int a2 = 1115;
        @IdRes
        public static final int b = 960;
        @IdRes
        public static final int b0 = 1012;
        @IdRes
        public static final int b1 = 1064;
        @IdRes
        public static final int b2 = 1116;
        @IdRes
        public static final int c = 961;
        @IdRes
        public static final int c0 = 1013;
        @IdRes
        public static final int c1 = 1065;
        /**
         * c2 = 1117 is the highest id value. Integer's a takes 1118.
         */
        @IdRes
        public static final int c2 = 1117;
        /**
         * d = 962. From d onward no column has a 2 entry, so each stops at its 1 suffix, for
         * example d1 = 962 + 104 = 1066.
         */
        @IdRes
        public static final int d = 962;
        @IdRes
        public static final int d0 = 1014;
        @IdRes
        public static final int d1 = 1066;
        @IdRes
        public static final int e = 963;
        @IdRes
        public static final int e0 = 1015;
        @IdRes
        public static final int e1 = 1067;
        @IdRes
        public static final int f = 964;
        @IdRes
        public static final int f0 = 1016;
        @IdRes
        public static final int f1 = 1068;
        @IdRes
        public static final int g = 965;
        @IdRes
        public static final int g0 = 1017;
        @IdRes
        public static final int g1 = 1069;
        @IdRes
        public static final int h = 966;
        @IdRes
        public static final int h0 = 1018;
        @IdRes
        public static final int h1 = 1070;
        @IdRes
        public static final int i = 967;
        @IdRes
        public static final int i0 = 1019;
        @IdRes
        public static final int i1 = 1071;
        @IdRes
        public static final int j = 968;
        @IdRes
        public static final int j0 = 1020;
        @IdRes
        public static final int j1 = 1072;
        @IdRes
        public static final int k = 969;
        @IdRes
        public static final int k0 = 1021;
        @IdRes
        public static final int k1 = 1073;
        @IdRes
        public static final int l = 970;
        @IdRes
        public static final int l0 = 1022;
        @IdRes
        public static final int l1 = 1074;
        /**
         * m = 971. m1 = 971 + 104 = 1075.
         */
        @IdRes
        public static final int m = 971;
        @IdRes
        public static final int m0 = 1023;
        @IdRes
        public static final int m1 = 1075;
        @IdRes
        public static final int n = 972;
        @IdRes
        public static final int n0 = 1024;
        @IdRes
        public static final int n1 = 1076;
        @IdRes
        public static final int o = 973;
        @IdRes
        public static final int o0 = 1025;
        @IdRes
        public static final int o1 = 1077;
        @IdRes
        public static final int p = 974;
        @IdRes
        public static final int p0 = 1026;
        @IdRes
        public static final int p1 = 1078;
        @IdRes
        public static final int q = 975;
        @IdRes
        public static final int q0 = 1027;
        @IdRes
        public static final int q1 = 1079;
        @IdRes
        public static final int r = 976;
        @IdRes
        public static final int r0 = 1028;
        @IdRes
        public static final int r1 = 1080;
        @IdRes
        public static final int s = 977;
        @IdRes
        public static final int s0 = 1029;
        @IdRes
        public static final int s1 = 1081;
        @IdRes
        public static final int t = 978;
        @IdRes
        public static final int t0 = 1030;
        @IdRes
        public static final int t1 = 1082;
        @IdRes
        public static final int u = 979;
        @IdRes
        public static final int u0 = 1031;
        @IdRes
        public static final int u1 = 1083;
        @IdRes
        public static final int v = 980;
        @IdRes
        public static final int v0 = 1032;
        @IdRes
        public static final int v1 = 1084;
        @IdRes
        public static final int w = 981;
        @IdRes
        public static final int w0 = 1033;
        @IdRes
        public static final int w1 = 1085;
        @IdRes
        public static final int x = 982;
        @IdRes
        public static final int x0 = 1034;
        @IdRes
        public static final int x1 = 1086;
        @IdRes
        public static final int y = 983;
        @IdRes
        public static final int y0 = 1035;
        @IdRes
        public static final int y1 = 1087;
        /**
         * z = 984 is the last lowercase slot of round zero, and 985 is A.
         */
        @IdRes
        public static final int z = 984;
        @IdRes
        public static final int z0 = 1036;
        @IdRes
        public static final int z1 = 1088;
    }

    /**
     * Holds 114 constants from 845 to 958. Rounds 0 and 1 (bare letters and suffix 0) are full,
     * giving 104 names, and a1 through j1 add 10 more, which gives 114. A value is 845 + 52 ×
     * round + slot.
     */
    public static final class drawable {
        /**
         * A = 871 = 845 + 26, right after z = 870.
         */
        @DrawableRes
        public static final int A = 871;
        /**
         * A0 = 923 = 871 + 52, one full round after A.
         */
        @DrawableRes
        public static final int A0 = 923;
        @DrawableRes
        public static final int B = 872;
        @DrawableRes
        public static final int B0 = 924;
        @DrawableRes
        public static final int C = 873;
        @DrawableRes
        public static final int C0 = 925;
        @DrawableRes
        public static final int D = 874;
        @DrawableRes
        public static final int D0 = 926;
        @DrawableRes
        public static final int E = 875;
        @DrawableRes
        public static final int E0 = 927;
        @DrawableRes
        public static final int F = 876;
        @DrawableRes
        public static final int F0 = 928;
        @DrawableRes
        public static final int G = 877;
        @DrawableRes
        public static final int G0 = 929;
        @DrawableRes
        public static final int H = 878;
        @DrawableRes
        public static final int H0 = 930;
        @DrawableRes
        public static final int I = 879;
        @DrawableRes
        public static final int I0 = 931;
        @DrawableRes
        public static final int J = 880;
        @DrawableRes
        public static final int J0 = 932;
        @DrawableRes
        public static final int K = 881;
        @DrawableRes
        public static final int K0 = 933;
        @DrawableRes
        public static final int L = 882;
        @DrawableRes
        public static final int L0 = 934;
        @DrawableRes
        public static final int M = 883;
        @DrawableRes
        public static final int M0 = 935;
        /**
         * N = 884. N0 = 884 + 52 = 936.
         */
        @DrawableRes
        public static final int N = 884;
        @DrawableRes
        public static final int N0 = 936;
        @DrawableRes
        public static final int O = 885;
        @DrawableRes
        public static final int O0 = 937;
        @DrawableRes
        public static final int P = 886;
        @DrawableRes
        public static final int P0 = 938;
        @DrawableRes
        public static final int Q = 887;
        @DrawableRes
        public static final int Q0 = 939;
        @DrawableRes
        public static final int R = 888;
        @DrawableRes
        public static final int R0 = 940;
        @DrawableRes
        public static final int S = 889;
        @DrawableRes
        public static final int S0 = 941;
        @DrawableRes
        public static final int T = 890;
        @DrawableRes
        public static final int T0 = 942;
        @DrawableRes
        public static final int U = 891;
        @DrawableRes
        public static final int U0 = 943;
        @DrawableRes
        public static final int V = 892;
        @DrawableRes
        public static final int V0 = 944;
        @DrawableRes
        public static final int W = 893;
        @DrawableRes
        public static final int W0 = 945;
        @DrawableRes
        public static final int X = 894;
        @DrawableRes
        public static final int X0 = 946;
        @DrawableRes
        public static final int Y = 895;
        @DrawableRes
        public static final int Y0 = 947;
        /**
         * Z = 896 = 845 + 51 ends round zero. a0 = 897 follows.
         */
        @DrawableRes
        public static final int Z = 896;
        /**
         * Z0 = 948 = 845 + 52 + 51 closes round 1. a1 = 949 follows.
         */
        @DrawableRes
        public static final int Z0 = 948;
        /**
         * a = 845 is the lowest drawable value and follows dimen's g3 = 844.
         */
        @DrawableRes
        public static final int a = 845;
        @DrawableRes
        public static final int a0 = 897;
        /**
         * a1 = 949 = 845 + 2 × 52 opens round 2, which stops at j1.
         */
        @DrawableRes
        public static final int a1 = 949;
        @DrawableRes
        public static final int b = 846;
        @DrawableRes
        public static final int b0 = 898;
        @DrawableRes
        public static final int b1 = 950;
        @DrawableRes
        public static final int c = 847;
        @DrawableRes
        public static final int c0 = 899;
        @DrawableRes
        public static final int c1 = 951;
        @DrawableRes
        public static final int d = 848;
        @DrawableRes
        public static final int d0 = 900;
        @DrawableRes
        public static final int d1 = 952;
        @DrawableRes
        public static final int e = 849;
        @DrawableRes
        public static final int e0 = 901;
        @DrawableRes
        public static final int e1 = 953;
        @DrawableRes
        public static final int f = 850;
        @DrawableRes
        public static final int f0 = 902;
        @DrawableRes
        public static final int f1 = 954;
        @DrawableRes
        public static final int g = 851;
        @DrawableRes
        public static final int g0 = 903;
        @DrawableRes
        public static final int g1 = 955;
        @DrawableRes
        public static final int h = 852;
        @DrawableRes
        public static final int h0 = 904;
        @DrawableRes
        public static final int h1 = 956;
        @DrawableRes
        public static final int i = 853;
        @DrawableRes
        public static final int i0 = 905;
        @DrawableRes
        public static final int i1 = 957;
        @DrawableRes
        public static final int j = 854;
        @DrawableRes
        public static final int j0 = 906;
        /**
         * j1 = 958 is the highest drawable value. Id's a takes 959.
         */
        @DrawableRes
        public static final int j1 = 958;
        /**
         * k = 855 = 845 + 10. From k onward columns have no 1 entry and stop at suffix 0.
         */
        @DrawableRes
        public static final int k = 855;
        @DrawableRes
        public static final int k0 = 907;
        @DrawableRes
        public static final int l = 856;
        @DrawableRes
        public static final int l0 = 908;
        @DrawableRes
        public static final int m = 857;
        @DrawableRes
        public static final int m0 = 909;
        @DrawableRes
        public static final int n = 858;
        @DrawableRes
        public static final int n0 = 910;
        @DrawableRes
        public static final int o = 859;
        @DrawableRes
        public static final int o0 = 911;
        @DrawableRes
        public static final int p = 860;
        @DrawableRes
        public static final int p0 = 912;
        @DrawableRes
        public static final int q = 861;
        @DrawableRes
        public static final int q0 = 913;
        @DrawableRes
        public static final int r = 862;
        @DrawableRes
        public static final int r0 = 914;
        @DrawableRes
        public static final int s = 863;
        @DrawableRes
        public static final int s0 = 915;
        @DrawableRes
        public static final int t = 864;
        @DrawableRes
        public static final int t0 = 916;
        @DrawableRes
        public static final int u = 865;
        @DrawableRes
        public static final int u0 = 917;
        @DrawableRes
        public static final int v = 866;
        @DrawableRes
        public static final int v0 = 918;
        @DrawableRes
        public static final int w = 867;
        @DrawableRes
        public static final int w0 = 919;
        @DrawableRes
        public static final int x = 868;
        @DrawableRes
        public static final int x0 = 920;
        @DrawableRes
        public static final int y = 869;
        @DrawableRes
        public static final int y0 = 921;
        /**
         * z = 870, and z0 = 870 + 52 = 922.
         */
        @DrawableRes
        public static final int z = 870;
        @DrawableRes
        public static final int z0 = 922;
    }

    /**
     * Holds 215 constants from 630 to 844, with value = 630 + 52 × round + slot. Rounds 0–3 (bare
     * letters and suffixes 0, 1, 2) are full, giving 208 names, and a3 through g3 add 7, which
     * gives 215.
     */
    public static final class dimen {
        /**
         * A = 656 = 630 + 26. Its column runs through A2 = 656 + 156 = 812.
         */
        @DimenRes
        public static final int A = 656;
        @DimenRes
        public static final int A0 = 708;
        @DimenRes
        public static final int A1 = 760;
        /**
         * A2 = 812 is the first uppercase name of round 3.
         */
        @DimenRes
        public static final int A2 = 812;
        @DimenRes
        public static final int B = 657;
        @DimenRes
        public static final int B0 = 709;
        @DimenRes
        public static final int B1 = 761;
        @DimenRes
        public static final int B2 = 813;
        @DimenRes
        public static final int C = 658;
        @DimenRes
        public static final int C0 = 710;
        @DimenRes
        public static final int C1 = 762;
        @DimenRes
        public static final int C2 = 814;
        @DimenRes
        public static final int D = 659;
        @DimenRes
        public static final int D0 = 711;
        @DimenRes
        public static final int D1 = 763;
        @DimenRes
        public static final int D2 = 815;
        @DimenRes
        public static final int E = 660;
        @DimenRes
        public static final int E0 = 712;
        @DimenRes
        public static final int E1 = 764;
        @DimenRes
        public static final int E2 = 816;
        @DimenRes
        public static final int F = 661;
        @DimenRes
        public static final int F0 = 713;
        @DimenRes
        public static final int F1 = 765;
        @DimenRes
        public static final int F2 = 817;
        @DimenRes
        public static final int G = 662;
        @DimenRes
        public static final int G0 = 714;
        @DimenRes
        public static final int G1 = 766;
        @DimenRes
        public static final int G2 = 818;
        @DimenRes
        public static final int H = 663;
        @DimenRes
        public static final int H0 = 715;
        @DimenRes
        public static final int H1 = 767;
        @DimenRes
        public static final int H2 = 819;
        @DimenRes
        public static final int I = 664;
        @DimenRes
        public static final int I0 = 716;
        @DimenRes
        public static final int I1 = 768;
        @DimenRes
        public static final int I2 = 820;
        @DimenRes
        public static final int J = 665;
        @DimenRes
        public static final int J0 = 717;
        @DimenRes
        public static final int J1 = 769;
        @DimenRes
        public static final int J2 = 821;
        @DimenRes
        public static final int K = 666;
        @DimenRes
        public static final int K0 = 718;
        @DimenRes
        public static final int K1 = 770;
        @DimenRes
        public static final int K2 = 822;
        @DimenRes
        public static final int L = 667;
        @DimenRes
        public static final int L0 = 719;
        @DimenRes
        public static final int L1 = 771;
        @DimenRes
        public static final int L2 = 823;
        /**
         * M = 668. M1 is in round 2 at 668 + 104 = 772.
         */
        @DimenRes
        public static final int M = 668;
        @DimenRes
        public static final int M0 = 720;
        @DimenRes
        public static final int M1 = 772;
        @DimenRes
        public static final int M2 = 824;
        @DimenRes
        public static final int N = 669;
        @DimenRes
        public static final int N0 = 721;
        @DimenRes
        public static final int N1 = 773;
        @DimenRes
        public static final int N2 = 825;
        @DimenRes
        public static final int O = 670;
        @DimenRes
        public static final int O0 = 722;
        @DimenRes
        public static final int O1 = 774;
        @DimenRes
        public static final int O2 = 826;
        @DimenRes
        public static final int P = 671;
        @DimenRes
        public static final int P0 = 723;
        @DimenRes
        public static final int P1 = 775;
        @DimenRes
        public static final int P2 = 827;
        @DimenRes
        public static final int Q = 672;
        @DimenRes
        public static final int Q0 = 724;
        @DimenRes
        public static final int Q1 = 776;
        @DimenRes
        public static final int Q2 = 828;
        @DimenRes
        public static final int R = 673;
        @DimenRes
        public static final int R0 = 725;
        @DimenRes
        public static final int R1 = 777;
        @DimenRes
        public static final int R2 = 829;
        @DimenRes
        public static final int S = 674;
        @DimenRes
        public static final int S0 = 726;
        @DimenRes
        public static final int S1 = 778;
        @DimenRes
        public static final int S2 = 830;
        @DimenRes
        public static final int T = 675;
        @DimenRes
        public static final int T0 = 727;
        @DimenRes
        public static final int T1 = 779;
        @DimenRes
        public static final int T2 = 831;
        @DimenRes
        public static final int U = 676;
        @DimenRes
        public static final int U0 = 728;
        @DimenRes
        public static final int U1 = 780;
        @DimenRes
        public static final int U2 = 832;
        @DimenRes
        public static final int V = 677;
        @DimenRes
        public static final int V0 = 729;
        @DimenRes
        public static final int V1 = 781;
        @DimenRes
        public static final int V2 = 833;
        @DimenRes
        public static final int W = 678;
        @DimenRes
        public static final int W0 = 730;
        @DimenRes
        public static final int W1 = 782;
        @DimenRes
        public static final int W2 = 834;
        @DimenRes
        public static final int X = 679;
        @DimenRes
        public static final int X0 = 731;
        @DimenRes
        public static final int X1 = 783;
        @DimenRes
        public static final int X2 = 835;
        @DimenRes
        public static final int Y = 680;
        @DimenRes
        public static final int Y0 = 732;
        @DimenRes
        public static final int Y1 = 784;
        @DimenRes
        public static final int Y2 = 836;
        /**
         * Z = 681 = 630 + 51 ends round zero. a0 = 682 follows.
         */
        @DimenRes
        public static final int Z = 681;
        @DimenRes
        public static final int Z0 = 733;
        @DimenRes
        public static final int Z1 = 785;
        /**
         * Z2 = 837 = 630 + 156 + 51 closes the last full round. a3 = 838 follows.
         */
        @DimenRes
        public static final int Z2 = 837;
        /**
         * a = 630 is the lowest dimen value and follows color's B1 = 629.
         */
        @DimenRes
        public static final int a = 630;
        @DimenRes
        public static final int a0 = 682;
        @DimenRes
        public static final int a1 = 734;
        @DimenRes
        public static final int a2 = 786;
        /**
         * a3 = 838 = 630 + 4 × 52 opens round 4, which holds only a3 through g3.
         */
        @DimenRes
        public static final int a3 = 838;
        @DimenRes
        public static final int b = 631;
        @DimenRes
        public static final int b0 = 683;
        @DimenRes
        public static final int b1 = 735;
        @DimenRes
        public static final int b2 = 787;
        @DimenRes
        public static final int b3 = 839;
        @DimenRes
        public static final int c = 632;
        @DimenRes
        public static final int c0 = 684;
        @DimenRes
        public static final int c1 = 736;
        @DimenRes
        public static final int c2 = 788;
        @DimenRes
        public static final int c3 = 840;
        @DimenRes
        public static final int d = 633;
        @DimenRes
        public static final int d0 = 685;
        @DimenRes
        public static final int d1 = 737;
        @DimenRes
        public static final int d2 = 789;
        @DimenRes
        public static final int d3 = 841;
        @DimenRes
        public static final int e = 634;
        @DimenRes
        public static final int e0 = 686;
        @DimenRes
        public static final int e1 = 738;
        @DimenRes
        public static final int e2 = 790;
        @DimenRes
        public static final int e3 = 842;
        @DimenRes
        public static final int f = 635;
        @DimenRes
        public static final int f0 = 687;
        @DimenRes
        public static final int f1 = 739;
        @DimenRes
        public static final int f2 = 791;
        @DimenRes
        public static final int f3 = 843;
        @DimenRes
        public static final int g = 636;
        @DimenRes
        public static final int g0 = 688;
        @DimenRes
        public static final int g1 = 740;
        @DimenRes
        public static final int g2 = 792;
        /**
         * g3 = 844 is the highest dimen value. Drawable's a takes 845.
         */
        @DimenRes
        public static final int g3 = 844;
        /**
         * h = 637. From h onward columns have no 3 entry and stop at suffix 2.
         */
        @DimenRes
        public static final int h = 637;
        @DimenRes
        public static final int h0 = 689;
        @DimenRes
        public static final int h1 = 741;
        @DimenRes
        public static final int h2 = 793;
        @DimenRes
        public static final int i = 638;
        @DimenRes
        public static final int i0 = 690;
        @DimenRes
        public static final int i1 = 742;
        @DimenRes
        public static final int i2 = 794;
        @DimenRes
        public static final int j = 639;
        @DimenRes
        public static final int j0 = 691;
        @DimenRes
        public static final int j1 = 743;
        @DimenRes
        public static final int j2 = 795;
        @DimenRes
        public static final int k = 640;
        @DimenRes
        public static final int k0 = 692;
        @DimenRes
        public static final int k1 = 744;
        @DimenRes
        public static final int k2 = 796;
        @DimenRes
        public static final int l = 641;
        @DimenRes
        public static final int l0 = 693;
        @DimenRes
        public static final int l1 = 745;
        @DimenRes
        public static final int l2 = 797;
        @DimenRes
        public static final int m = 642;
        @DimenRes
        public static final int m0 = 694;
        @DimenRes
        public static final int m1 = 746;
        @DimenRes
        public static final int m2 = 798;
        @DimenRes
        public static final int n = 643;
        @DimenRes
        public static final int n0 = 695;
        @DimenRes
        public static final int n1 = 747;
        @DimenRes
        public static final int n2 = 799;
        @DimenRes
        public static final int o = 644;
        @DimenRes
        public static final int o0 = 696;
        @DimenRes
        public static final int o1 = 748;
        @DimenRes
        public static final int o2 = 800;
        @DimenRes
        public static final int p = 645;
        @DimenRes
        public static final int p0 = 697;
        @DimenRes
        public static final int p1 = 749;
        @DimenRes
        public static final int p2 = 801;
        @DimenRes
        public static final int q = 646;
        @DimenRes
        public static final int q0 = 698;
        @DimenRes
        public static final int q1 = 750;
        @DimenRes
        public static final int q2 = 802;
        @DimenRes
        public static final int r = 647;
        @DimenRes
        public static final int r0 = 699;
        @DimenRes
        public static final int r1 = 751;
        @DimenRes
        public static final int r2 = 803;
        @DimenRes
        public static final int s = 648;
        @DimenRes
        public static final int s0 = 700;
        @DimenRes
        public static final int s1 = 752;
        @DimenRes
        public static final int s2 = 804;
        @DimenRes
        public static final int t = 649;
        @DimenRes
        public static final int t0 = 701;
        @DimenRes
        public static final int t1 = 753;
        @DimenRes
        public static final int t2 = 805;
        @DimenRes
        public static final int u = 650;
        @DimenRes
        public static final int u0 = 702;
        @DimenRes
        public static final int u1 = 754;
        @DimenRes
        public static final int u2 = 806;
        @DimenRes
        public static final int v = 651;
        @DimenRes
        public static final int v0 = 703;
        @DimenRes
        public static final int v1 = 755;
        @DimenRes
        public static final int v2 = 807;
        @DimenRes
        public static final int w = 652;
        @DimenRes
        public static final int w0 = 704;
        @DimenRes
        public static final int w1 = 756;
        @DimenRes
        public static final int w2 = 808;
        @DimenRes
        public static final int x = 653;
        @DimenRes
        public static final int x0 = 705;
        @DimenRes
        public static final int x1 = 757;
        @DimenRes
        public static final int x2 = 809;
        @DimenRes
        public static final int y = 654;
        @DimenRes
        public static final int y0 = 706;
        @DimenRes
        public static final int y1 = 758;
        @DimenRes
        public static final int y2 = 810;
        /**
         * z = 655, and z2 = 655 + 156 = 811.
         */
        @DimenRes
        public static final int z = 655;
        @DimenRes
        public static final int z0 = 707;
        @DimenRes
        public static final int z1 = 759;
        @DimenRes
        public static final int z2 = 811;
    }

    /**
     * Every field here carries the same androidx.annotation.ColorRes annotation, written with its package
     * name. The block runs from 498 to 629 (132 fields): every letter with no suffix and with 0,
     * then a1–z1, A1 and B1.
     */
    public static final class color {
        /**
         * A = 524 = 498 + 26. Like B, and unlike the other uppercase letters, its column reaches
         * suffix 1.
         */
        @androidx.annotation.ColorRes
        public static final int A = 524;
        @androidx.annotation.ColorRes
        public static final int A0 = 576;
        /**
         * A1 = 628 = 498 + 2 × 52 + 26. It comes right after z1 = 627, since round 2 fills
         * lowercase slots first.
         */
        @androidx.annotation.ColorRes
        public static final int A1 = 628;
        @androidx.annotation.ColorRes
        public static final int B = 525;
        @androidx.annotation.ColorRes
        public static final int B0 = 577;
        /**
         * B1 = 629 is the highest color value. Dimen's a takes 630.
         */
        @androidx.annotation.ColorRes
        public static final int B1 = 629;
        /**
         * C = 526. From C to Z the uppercase columns stop at suffix 0; C0 = 526 + 52 = 578.
         */
        @androidx.annotation.ColorRes
        public static final int C = 526;
        @androidx.annotation.ColorRes
        public static final int C0 = 578;
        @androidx.annotation.ColorRes
        public static final int D = 527;
        @androidx.annotation.ColorRes
        public static final int D0 = 579;
        @androidx.annotation.ColorRes
        public static final int E = 528;
        @androidx.annotation.ColorRes
        public static final int E0 = 580;
        @androidx.annotation.ColorRes
        public static final int F = 529;
        @androidx.annotation.ColorRes
        public static final int F0 = 581;
        @androidx.annotation.ColorRes
        public static final int G = 530;
        @androidx.annotation.ColorRes
        public static final int G0 = 582;
        @androidx.annotation.ColorRes
        public static final int H = 531;
        @androidx.annotation.ColorRes
        public static final int H0 = 583;
        @androidx.annotation.ColorRes
        public static final int I = 532;
        @androidx.annotation.ColorRes
        public static final int I0 = 584;
        @androidx.annotation.ColorRes
        public static final int J = 533;
        @androidx.annotation.ColorRes
        public static final int J0 = 585;
        @androidx.annotation.ColorRes
        public static final int K = 534;
        @androidx.annotation.ColorRes
        public static final int K0 = 586;
        @androidx.annotation.ColorRes
        public static final int L = 535;
        @androidx.annotation.ColorRes
        public static final int L0 = 587;
        @androidx.annotation.ColorRes
        public static final int M = 536;
        @androidx.annotation.ColorRes
        public static final int M0 = 588;
        @androidx.annotation.ColorRes
        public static final int N = 537;
        @androidx.annotation.ColorRes
        public static final int N0 = 589;
        @androidx.annotation.ColorRes
        public static final int O = 538;
        @androidx.annotation.ColorRes
        public static final int O0 = 590;
        @androidx.annotation.ColorRes
        public static final int P = 539;
        @androidx.annotation.ColorRes
        public static final int P0 = 591;
        @androidx.annotation.ColorRes
        public static final int Q = 540;
        @androidx.annotation.ColorRes
        public static final int Q0 = 592;
        @androidx.annotation.ColorRes
        public static final int R = 541;
        @androidx.annotation.ColorRes
        public static final int R0 = 593;
        @androidx.annotation.ColorRes
        public static final int S = 542;
        @androidx.annotation.ColorRes
        public static final int S0 = 594;
        @androidx.annotation.ColorRes
        public static final int T = 543;
        @androidx.annotation.ColorRes
        public static final int T0 = 595;
        @androidx.annotation.ColorRes
        public static final int U = 544;
        @androidx.annotation.ColorRes
        public static final int U0 = 596;
        @androidx.annotation.ColorRes
        public static final int V = 545;
        @androidx.annotation.ColorRes
        public static final int V0 = 597;
        @androidx.annotation.ColorRes
        public static final int W = 546;
        @androidx.annotation.ColorRes
        public static final int W0 = 598;
        @androidx.annotation.ColorRes
        public static final int X = 547;
        @androidx.annotation.ColorRes
        public static final int X0 = 599;
        @androidx.annotation.ColorRes
        public static final int Y = 548;
        @androidx.annotation.ColorRes
        public static final int Y0 = 600;
        /**
         * Z = 549 = 498 + 51 ends round zero, and a0 = 550 follows.
         */
        @androidx.annotation.ColorRes
        public static final int Z = 549;
        /**
         * Z0 = 601 = 498 + 52 + 51 closes round 1, and a1 = 602 follows.
         */
        @androidx.annotation.ColorRes
        public static final int Z0 = 601;
        /**
         * a = 498 is the lowest color value and follows bool's d = 497.
         */
        @androidx.annotation.ColorRes
        public static final int a = 498;
        @androidx.annotation.ColorRes
        public static final int a0 = 550;
        /**
         * a1 = 602 = 498 + 104 opens round 2, which holds every lowercase letter plus A1 and B1.
         */
        @androidx.annotation.ColorRes
        public static final int a1 = 602;
        @androidx.annotation.ColorRes
        public static final int b = 499;
        @androidx.annotation.ColorRes
        public static final int b0 = 551;
        @androidx.annotation.ColorRes
        public static final int b1 = 603;
        @androidx.annotation.ColorRes
        public static final int c = 500;
        @androidx.annotation.ColorRes
        public static final int c0 = 552;
        @androidx.annotation.ColorRes
        public static final int c1 = 604;
        @androidx.annotation.ColorRes
        public static final int d = 501;
        @androidx.annotation.ColorRes
        public static final int d0 = 553;
        @androidx.annotation.ColorRes
        public static final int d1 = 605;
        @androidx.annotation.ColorRes
        public static final int e = 502;
        @androidx.annotation.ColorRes
        public static final int e0 = 554;
        @androidx.annotation.ColorRes
        public static final int e1 = 606;
        @androidx.annotation.ColorRes
        public static final int f = 503;
        @androidx.annotation.ColorRes
        public static final int f0 = 555;
        @androidx.annotation.ColorRes
        public static final int f1 = 607;
        @androidx.annotation.ColorRes
        public static final int g = 504;
        @androidx.annotation.ColorRes
        public static final int g0 = 556;
        @androidx.annotation.ColorRes
        public static final int g1 = 608;
        @androidx.annotation.ColorRes
        public static final int h = 505;
        @androidx.annotation.ColorRes
        public static final int h0 = 557;
        @androidx.annotation.ColorRes
        public static final int h1 = 609;
        @androidx.annotation.ColorRes
        public static final int i = 506;
        @androidx.annotation.ColorRes
        public static final int i0 = 558;
        @androidx.annotation.ColorRes
        public static final int i1 = 610;
        @androidx.annotation.ColorRes
        public static final int j = 507;
        @androidx.annotation.ColorRes
        public static final int j0 = 559;
        @androidx.annotation.ColorRes
        public static final int j1 = 611;
        @androidx.annotation.ColorRes
        public static final int k = 508;
        @androidx.annotation.ColorRes
        public static final int k0 = 560;
        @androidx.annotation.ColorRes
        public static final int k1 = 612;
        @androidx.annotation.ColorRes
        public static final int l = 509;
        @androidx.annotation.ColorRes
        public static final int l0 = 561;
        @androidx.annotation.ColorRes
        public static final int l1 = 613;
        @androidx.annotation.ColorRes
        public static final int m = 510;
        @androidx.annotation.ColorRes
        public static final int m0 = 562;
        @androidx.annotation.ColorRes
        public static final int m1 = 614;
        @androidx.annotation.ColorRes
        public static final int n = 511;
        @androidx.annotation.ColorRes
        public static final int n0 = 563;
        @androidx.annotation.ColorRes
        public static final int n1 = 615;
        @androidx.annotation.ColorRes
        public static final int o = 512;
        @androidx.annotation.ColorRes
        public static final int o0 = 564;
        @androidx.annotation.ColorRes
        public static final int o1 = 616;
        @androidx.annotation.ColorRes
        public static final int p = 513;
        @androidx.annotation.ColorRes
        public static final int p0 = 565;
        @androidx.annotation.ColorRes
        public static final int p1 = 617;
        @androidx.annotation.ColorRes
        public static final int q = 514;
        @androidx.annotation.ColorRes
        public static final int q0 = 566;
        @androidx.annotation.ColorRes
        public static final int q1 = 618;
        @androidx.annotation.ColorRes
        public static final int r = 515;
        @androidx.annotation.ColorRes
        public static final int r0 = 567;
        @androidx.annotation.ColorRes
        public static final int r1 = 619;
        @androidx.annotation.ColorRes
        public static final int s = 516;
        @androidx.annotation.ColorRes
        public static final int s0 = 568;
        @androidx.annotation.ColorRes
        public static final int s1 = 620;
        @androidx.annotation.ColorRes
        public static final int t = 517;
        @androidx.annotation.ColorRes
        public static final int t0 = 569;
        @androidx.annotation.ColorRes
        public static final int t1 = 621;
        @androidx.annotation.ColorRes
        public static final int u = 518;
        @androidx.annotation.ColorRes
        public static final int u0 = 570;
        @androidx.annotation.ColorRes
        public static final int u1 = 622;
        @androidx.annotation.ColorRes
        public static final int v = 519;
        @androidx.annotation.ColorRes
        public static final int v0 = 571;
        @androidx.annotation.ColorRes
        public static final int v1 = 623;
        @androidx.annotation.ColorRes
        public static final int w = 520;
        @androidx.annotation.ColorRes
        public static final int w0 = 572;
        @androidx.annotation.ColorRes
        public static final int w1 = 624;
        @androidx.annotation.ColorRes
        public static final int x = 521;
        @androidx.annotation.ColorRes
        public static final int x0 = 573;
        @androidx.annotation.ColorRes
        public static final int x1 = 625;
        @androidx.annotation.ColorRes
        public static final int y = 522;
        @androidx.annotation.ColorRes
        public static final int y0 = 574;
        @androidx.annotation.ColorRes
        public static final int y1 = 626;
        @androidx.annotation.ColorRes
        public static final int z = 523;
        @androidx.annotation.ColorRes
        public static final int z0 = 575;
        /**
         * z1 = 627 = 498 + 104 + 25. A1 takes the next value, 628.
         */
        @androidx.annotation.ColorRes
        public static final int z1 = 627;
    }

    /**
     * Holds four constants, a through d, valued 494 to 497, between attr's last value 493 and
     * color's first value 498.
     */
    public static final class bool {
        /**
         * a = 494, one past attr's i8 = 493.
         */
        @androidx.annotation.BoolRes
        public static final int a = 494;
        @androidx.annotation.BoolRes
        public static final int b = 495;
        @androidx.annotation.BoolRes
        public static final int c = 496;
        @androidx.annotation.BoolRes
        public static final int d = 497;
    }

    /**
     * Holds 477 constants from 17 to 493, with value = 17 + 52 × round + slot. Rounds 0–8 (bare
     * letters and suffixes 0 through 7) are full, giving 468 names, and a8 through i8 add 9, which
     * gives 477.
     */
    public static final class attr {
        /**
         * A = 43 = 17 + 26. Its column runs to A7 = 43 + 416 = 459.
         */
        @androidx.annotation.AttrRes
        public static final int A = 43;
        @androidx.annotation.AttrRes
        public static final int A0 = 95;
        @androidx.annotation.AttrRes
        public static final int A1 = 147;
        @androidx.annotation.AttrRes
        public static final int A2 = 199;
        @androidx.annotation.AttrRes
        public static final int A3 = 251;
        @androidx.annotation.AttrRes
        public static final int A4 = 303;
        @androidx.annotation.AttrRes
        public static final int A5 = 355;
        @androidx.annotation.AttrRes
        public static final int A6 = 407;
        /**
         * A7 = 459 is the first uppercase name of round 8. No uppercase name carries suffix 8.
         */
        @androidx.annotation.AttrRes
        public static final int A7 = 459;
        /**
         * B = 44. B4 is in round 5 at 44 + 260 = 304.
         */
        @androidx.annotation.AttrRes
        public static final int B = 44;
        @androidx.annotation.AttrRes
        public static final int B0 = 96;
        @androidx.annotation.AttrRes
        public static final int B1 = 148;
        @androidx.annotation.AttrRes
        public static final int B2 = 200;
        @androidx.annotation.AttrRes
        public static final int B3 = 252;
        @androidx.annotation.AttrRes
        public static final int B4 = 304;
        @androidx.annotation.AttrRes
        public static final int B5 = 356;
        @androidx.annotation.AttrRes
        public static final int B6 = 408;
        @androidx.annotation.AttrRes
        public static final int B7 = 460;
        /**
         * C = 45. C2 is in round 3 at 45 + 156 = 201.
         */
        @androidx.annotation.AttrRes
        public static final int C = 45;
        @androidx.annotation.AttrRes
        public static final int C0 = 97;
        @androidx.annotation.AttrRes
        public static final int C1 = 149;
        @androidx.annotation.AttrRes
        public static final int C2 = 201;
        @androidx.annotation.AttrRes
        public static final int C3 = 253;
        @androidx.annotation.AttrRes
        public static final int C4 = 305;
        @androidx.annotation.AttrRes
        public static final int C5 = 357;
        @androidx.annotation.AttrRes
        public static final int C6 = 409;
        @androidx.annotation.AttrRes
        public static final int C7 = 461;
        /**
         * D = 46. D6 is in round 7 at 46 + 364 = 410.
         */
        @androidx.annotation.AttrRes
        public static final int D = 46;
        @androidx.annotation.AttrRes
        public static final int D0 = 98;
        @androidx.annotation.AttrRes
        public static final int D1 = 150;
        @androidx.annotation.AttrRes
        public static final int D2 = 202;
        @androidx.annotation.AttrRes
        public static final int D3 = 254;
        @androidx.annotation.AttrRes
        public static final int D4 = 306;
        @androidx.annotation.AttrRes
        public static final int D5 = 358;
        @androidx.annotation.AttrRes
        public static final int D6 = 410;
        @androidx.annotation.AttrRes
        public static final int D7 = 462;
        /**
         * E = 47. E1 is in round 2 at 47 + 104 = 151.
         */
        @androidx.annotation.AttrRes
        public static final int E = 47;
        @androidx.annotation.AttrRes
        public static final int E0 = 99;
        @androidx.annotation.AttrRes
        public static final int E1 = 151;
        @androidx.annotation.AttrRes
        public static final int E2 = 203;
        @androidx.annotation.AttrRes
        public static final int E3 = 255;
        @androidx.annotation.AttrRes
        public static final int E4 = 307;
        @androidx.annotation.AttrRes
        public static final int E5 = 359;
        @androidx.annotation.AttrRes
        public static final int E6 = 411;
        @androidx.annotation.AttrRes
        public static final int E7 = 463;
        /**
         * F = 48. F5 is in round 6 at 48 + 312 = 360.
         */
        @androidx.annotation.AttrRes
        public static final int F = 48;
        @androidx.annotation.AttrRes
        public static final int F0 = 100;
        @androidx.annotation.AttrRes
        public static final int F1 = 152;
        @androidx.annotation.AttrRes
        public static final int F2 = 204;
        @androidx.annotation.AttrRes
        public static final int F3 = 256;
        @androidx.annotation.AttrRes
        public static final int F4 = 308;
        @androidx.annotation.AttrRes
        public static final int F5 = 360;
        @androidx.annotation.AttrRes
        public static final int F6 = 412;
        @androidx.annotation.AttrRes
        public static final int F7 = 464;
        /**
         * G = 49. G3 is in round 4 at 49 + 208 = 257.
         */
        @androidx.annotation.AttrRes
        public static final int G = 49;
        @androidx.annotation.AttrRes
        public static final int G0 = 101;
        @androidx.annotation.AttrRes
        public static final int G1 = 153;
        @androidx.annotation.AttrRes
        public static final int G2 = 205;
        @androidx.annotation.AttrRes
        public static final int G3 = 257;
        @androidx.annotation.AttrRes
        public static final int G4 = 309;
        @androidx.annotation.AttrRes
        public static final int G5 = 361;
        @androidx.annotation.AttrRes
        public static final int G6 = 413;
        @androidx.annotation.AttrRes
        public static final int G7 = 465;
        /**
         * H = 50. H7 is in round 8 at 50 + 416 = 466.
         */
        @androidx.annotation.AttrRes
        public static final int H = 50;
        @androidx.annotation.AttrRes
        public static final int H0 = 102;
        @androidx.annotation.AttrRes
        public static final int H1 = 154;
        @androidx.annotation.AttrRes
        public static final int H2 = 206;
        @androidx.annotation.AttrRes
        public static final int H3 = 258;
        @androidx.annotation.AttrRes
        public static final int H4 = 310;
        @androidx.annotation.AttrRes
        public static final int H5 = 362;
        @androidx.annotation.AttrRes
        public static final int H6 = 414;
        @androidx.annotation.AttrRes
        public static final int H7 = 466;
        /**
         * I = 51. I0 = 51 + 52 = 103.
         */
        @androidx.annotation.AttrRes
        public static final int I = 51;
        @androidx.annotation.AttrRes
        public static final int I0 = 103;
        @androidx.annotation.AttrRes
        public static final int I1 = 155;
        @androidx.annotation.AttrRes
        public static final int I2 = 207;
        @androidx.annotation.AttrRes
        public static final int I3 = 259;
        @androidx.annotation.AttrRes
        public static final int I4 = 311;
        @androidx.annotation.AttrRes
        public static final int I5 = 363;
        @androidx.annotation.AttrRes
        public static final int I6 = 415;
        @androidx.annotation.AttrRes
        public static final int I7 = 467;
        /**
         * J = 52. J4 is in round 5 at 52 + 260 = 312.
         */
        @androidx.annotation.AttrRes
        public static final int J = 52;
        @androidx.annotation.AttrRes
        public static final int J0 = 104;
        @androidx.annotation.AttrRes
        public static final int J1 = 156;
        @androidx.annotation.AttrRes
        public static final int J2 = 208;
        @androidx.annotation.AttrRes
        public static final int J3 = 260;
        @androidx.annotation.AttrRes
        public static final int J4 = 312;
        @androidx.annotation.AttrRes
        public static final int J5 = 364;
        @androidx.annotation.AttrRes
        public static final int J6 = 416;
        @androidx.annotation.AttrRes
        public static final int J7 = 468;
        /**
         * K = 53. K6 is in round 7 at 53 + 364 = 417.
         */
        @androidx.annotation.AttrRes
        public static final int K = 53;
        @androidx.annotation.AttrRes
        public static final int K0 = 105;
        @androidx.annotation.AttrRes
        public static final int K1 = 157;
        @androidx.annotation.AttrRes
        public static final int K2 = 209;
        @androidx.annotation.AttrRes
        public static final int K3 = 261;
        @androidx.annotation.AttrRes
        public static final int K4 = 313;
        @androidx.annotation.AttrRes
        public static final int K5 = 365;
        @androidx.annotation.AttrRes
        public static final int K6 = 417;
        @androidx.annotation.AttrRes
        public static final int K7 = 469;
        /**
         * L = 54. L2 is in round 3 at 54 + 156 = 210.
         */
        @androidx.annotation.AttrRes
        public static final int L = 54;
        @androidx.annotation.AttrRes
        public static final int L0 = 106;
        @androidx.annotation.AttrRes
        public static final int L1 = 158;
        @androidx.annotation.AttrRes
        public static final int L2 = 210;
        @androidx.annotation.AttrRes
        public static final int L3 = 262;
        @androidx.annotation.AttrRes
        public static final int L4 = 314;
        @androidx.annotation.AttrRes
        public static final int L5 = 366;
        @androidx.annotation.AttrRes
        public static final int L6 = 418;
        @androidx.annotation.AttrRes
        public static final int L7 = 470;
        /**
         * M = 55. M5 is in round 6 at 55 + 312 = 367.
         */
        @androidx.annotation.AttrRes
        public static final int M = 55;
        @androidx.annotation.AttrRes
        public static final int M0 = 107;
        @androidx.annotation.AttrRes
        public static final int M1 = 159;
        @androidx.annotation.AttrRes
        public static final int M2 = 211;
        @androidx.annotation.AttrRes
        public static final int M3 = 263;
        @androidx.annotation.AttrRes
        public static final int M4 = 315;
        @androidx.annotation.AttrRes
        public static final int M5 = 367;
        @androidx.annotation.AttrRes
        public static final int M6 = 419;
        @androidx.annotation.AttrRes
        public static final int M7 = 471;
        /**
         * N = 56. N1 is in round 2 at 56 + 104 = 160.
         */
        @androidx.annotation.AttrRes
        public static final int N = 56;
        @androidx.annotation.AttrRes
        public static final int N0 = 108;
        @androidx.annotation.AttrRes
        public static final int N1 = 160;
        @androidx.annotation.AttrRes
        public static final int N2 = 212;
        @androidx.annotation.AttrRes
        public static final int N3 = 264;
        @androidx.annotation.AttrRes
        public static final int N4 = 316;
        @androidx.annotation.AttrRes
        public static final int N5 = 368;
        @androidx.annotation.AttrRes
        public static final int N6 = 420;
        @androidx.annotation.AttrRes
        public static final int N7 = 472;
        /**
         * O = 57. O3 is in round 4 at 57 + 208 = 265.
         */
        @androidx.annotation.AttrRes
        public static final int O = 57;
        @androidx.annotation.AttrRes
        public static final int O0 = 109;
        @androidx.annotation.AttrRes
        public static final int O1 = 161;
        @androidx.annotation.AttrRes
        public static final int O2 = 213;
        @androidx.annotation.AttrRes
        public static final int O3 = 265;
        @androidx.annotation.AttrRes
        public static final int O4 = 317;
        @androidx.annotation.AttrRes
        public static final int O5 = 369;
        @androidx.annotation.AttrRes
        public static final int O6 = 421;
        @androidx.annotation.AttrRes
        public static final int O7 = 473;
        /**
         * P = 58. P7 is in round 8 at 58 + 416 = 474.
         */
        @androidx.annotation.AttrRes
        public static final int P = 58;
        @androidx.annotation.AttrRes
        public static final int P0 = 110;
        @androidx.annotation.AttrRes
        public static final int P1 = 162;
        @androidx.annotation.AttrRes
        public static final int P2 = 214;
        @androidx.annotation.AttrRes
        public static final int P3 = 266;
        @androidx.annotation.AttrRes
        public static final int P4 = 318;
        @androidx.annotation.AttrRes
        public static final int P5 = 370;
        @androidx.annotation.AttrRes
        public static final int P6 = 422;
        @androidx.annotation.AttrRes
        public static final int P7 = 474;
        /**
         * Q = 59. Q4 is in round 5 at 59 + 260 = 319.
         */
        @androidx.annotation.AttrRes
        public static final int Q = 59;
        @androidx.annotation.AttrRes
        public static final int Q0 = 111;
        @androidx.annotation.AttrRes
        public static final int Q1 = 163;
        @androidx.annotation.AttrRes
        public static final int Q2 = 215;
        @androidx.annotation.AttrRes
        public static final int Q3 = 267;
        @androidx.annotation.AttrRes
        public static final int Q4 = 319;
        @androidx.annotation.AttrRes
        public static final int Q5 = 371;
        @androidx.annotation.AttrRes
        public static final int Q6 = 423;
        @androidx.annotation.AttrRes
        public static final int Q7 = 475;
        /**
         * R = 60. R6 is in round 7 at 60 + 364 = 424.
         */
        @androidx.annotation.AttrRes
        public static final int R = 60;
        @androidx.annotation.AttrRes
        public static final int R0 = 112;
        @androidx.annotation.AttrRes
        public static final int R1 = 164;
        @androidx.annotation.AttrRes
        public static final int R2 = 216;
        @androidx.annotation.AttrRes
        public static final int R3 = 268;
        @androidx.annotation.AttrRes
        public static final int R4 = 320;
        @androidx.annotation.AttrRes
        public static final int R5 = 372;
        @androidx.annotation.AttrRes
        public static final int R6 = 424;
        @androidx.annotation.AttrRes
        public static final int R7 = 476;
        /**
         * S = 61. S2 is in round 3 at 61 + 156 = 217.
         */
        @androidx.annotation.AttrRes
        public static final int S = 61;
        @androidx.annotation.AttrRes
        public static final int S0 = 113;
        @androidx.annotation.AttrRes
        public static final int S1 = 165;
        @androidx.annotation.AttrRes
        public static final int S2 = 217;
        @androidx.annotation.AttrRes
        public static final int S3 = 269;
        @androidx.annotation.AttrRes
        public static final int S4 = 321;
        @androidx.annotation.AttrRes
        public static final int S5 = 373;
        @androidx.annotation.AttrRes
        public static final int S6 = 425;
        @androidx.annotation.AttrRes
        public static final int S7 = 477;
        /**
         * T = 62. T5 is in round 6 at 62 + 312 = 374.
         */
        @androidx.annotation.AttrRes
        public static final int T = 62;
        @androidx.annotation.AttrRes
        public static final int T0 = 114;
        @androidx.annotation.AttrRes
        public static final int T1 = 166;
        @androidx.annotation.AttrRes
        public static final int T2 = 218;
        @androidx.annotation.AttrRes
        public static final int T3 = 270;
        @androidx.annotation.AttrRes
        public static final int T4 = 322;
        @androidx.annotation.AttrRes
        public static final int T5 = 374;
        @androidx.annotation.AttrRes
        public static final int T6 = 426;
        @androidx.annotation.AttrRes
        public static final int T7 = 478;
        /**
         * U = 63. U0 = 63 + 52 = 115.
         */
        @androidx.annotation.AttrRes
        public static final int U = 63;
        @androidx.annotation.AttrRes
        public static final int U0 = 115;
        @androidx.annotation.AttrRes
        public static final int U1 = 167;
        @androidx.annotation.AttrRes
        public static final int U2 = 219;
        @androidx.annotation.AttrRes
        public static final int U3 = 271;
        @androidx.annotation.AttrRes
        public static final int U4 = 323;
        @androidx.annotation.AttrRes
        public static final int U5 = 375;
        @androidx.annotation.AttrRes
        public static final int U6 = 427;
        @androidx.annotation.AttrRes
        public static final int U7 = 479;
        /**
         * V = 64. V3 is in round 4 at 64 + 208 = 272.
         */
        @androidx.annotation.AttrRes
        public static final int V = 64;
        @androidx.annotation.AttrRes
        public static final int V0 = 116;
        @androidx.annotation.AttrRes
        public static final int V1 = 168;
        @androidx.annotation.AttrRes
        public static final int V2 = 220;
        @androidx.annotation.AttrRes
        public static final int V3 = 272;
        @androidx.annotation.AttrRes
        public static final int V4 = 324;
        @androidx.annotation.AttrRes
        public static final int V5 = 376;
        @androidx.annotation.AttrRes
        public static final int V6 = 428;
        @androidx.annotation.AttrRes
        public static final int V7 = 480;
        /**
         * W = 65. W1 is in round 2 at 65 + 104 = 169.
         */
        @androidx.annotation.AttrRes
        public static final int W = 65;
        @androidx.annotation.AttrRes
        public static final int W0 = 117;
        @androidx.annotation.AttrRes
        public static final int W1 = 169;
        @androidx.annotation.AttrRes
        public static final int W2 = 221;
        @androidx.annotation.AttrRes
        public static final int W3 = 273;
        @androidx.annotation.AttrRes
        public static final int W4 = 325;
        @androidx.annotation.AttrRes
        public static final int W5 = 377;
        @androidx.annotation.AttrRes
        public static final int W6 = 429;
        @androidx.annotation.AttrRes
        public static final int W7 = 481;
        /**
         * X = 66. X7 is in round 8 at 66 + 416 = 482.
         */
        @androidx.annotation.AttrRes
        public static final int X = 66;
        @androidx.annotation.AttrRes
        public static final int X0 = 118;
        @androidx.annotation.AttrRes
        public static final int X1 = 170;
        @androidx.annotation.AttrRes
        public static final int X2 = 222;
        @androidx.annotation.AttrRes
        public static final int X3 = 274;
        @androidx.annotation.AttrRes
        public static final int X4 = 326;
        @androidx.annotation.AttrRes
        public static final int X5 = 378;
        @androidx.annotation.AttrRes
        public static final int X6 = 430;
        @androidx.annotation.AttrRes
        public static final int X7 = 482;
        /**
         * Y = 67. Y4 is in round 5 at 67 + 260 = 327.
         */
        @androidx.annotation.AttrRes
        public static final int Y = 67;
        @androidx.annotation.AttrRes
        public static final int Y0 = 119;
        @androidx.annotation.AttrRes
        public static final int Y1 = 171;
        @androidx.annotation.AttrRes
        public static final int Y2 = 223;
        @androidx.annotation.AttrRes
        public static final int Y3 = 275;
        @androidx.annotation.AttrRes
        public static final int Y4 = 327;
        @androidx.annotation.AttrRes
        public static final int Y5 = 379;
        @androidx.annotation.AttrRes
        public static final int Y6 = 431;
        @androidx.annotation.AttrRes
        public static final int Y7 = 483;
        /**
         * Z = 68 = 17 + 51 ends round zero, and a0 = 69 follows.
         */
        @androidx.annotation.AttrRes
        public static final int Z = 68;
        @androidx.annotation.AttrRes
        public static final int Z0 = 120;
        @androidx.annotation.AttrRes
        public static final int Z1 = 172;
        @androidx.annotation.AttrRes
        public static final int Z2 = 224;
        @androidx.annotation.AttrRes
        public static final int Z3 = 276;
        @androidx.annotation.AttrRes
        public static final int Z4 = 328;
        @androidx.annotation.AttrRes
        public static final int Z5 = 380;
        @androidx.annotation.AttrRes
        public static final int Z6 = 432;
        /**
         * Z7 = 484 = 17 + 8 × 52 + 51 closes the last full round. a8 follows at 485.
         */
        @androidx.annotation.AttrRes
        public static final int Z7 = 484;
        /**
         * a = 17 is the lowest attr value and follows anim's p = 16.
         */
        @androidx.annotation.AttrRes
        public static final int a = 17;
        @androidx.annotation.AttrRes
        public static final int a0 = 69;
        @androidx.annotation.AttrRes
        public static final int a1 = 121;
        @androidx.annotation.AttrRes
        public static final int a2 = 173;
        @androidx.annotation.AttrRes
        public static final int a3 = 225;
        @androidx.annotation.AttrRes
        public static final int a4 = 277;
        @androidx.annotation.AttrRes
        public static final int a5 = 329;
        @androidx.annotation.AttrRes
        public static final int a6 = 381;
        @androidx.annotation.AttrRes
        public static final int a7 = 433;
        /**
         * a8 = 485 = 17 + 9 × 52 opens round 9, which holds only a8 through i8.
         */
        @androidx.annotation.AttrRes
        public static final int a8 = 485;
        /**
         * b = 18. b8 is in round 9 at 18 + 468 = 486.
         */
        @androidx.annotation.AttrRes
        public static final int b = 18;
        @androidx.annotation.AttrRes
        public static final int b0 = 70;
        @androidx.annotation.AttrRes
        public static final int b1 = 122;
        @androidx.annotation.AttrRes
        public static final int b2 = 174;
        @androidx.annotation.AttrRes
        public static final int b3 = 226;
        @androidx.annotation.AttrRes
        public static final int b4 = 278;
        @androidx.annotation.AttrRes
        public static final int b5 = 330;
        @androidx.annotation.AttrRes
        public static final int b6 = 382;
        @androidx.annotation.AttrRes
        public static final int b7 = 434;
        @androidx.annotation.AttrRes
        public static final int b8 = 486;
        /**
         * c = 19. c5 is in round 6 at 19 + 312 = 331.
         */
        @androidx.annotation.AttrRes
        public static final int c = 19;
        @androidx.annotation.AttrRes
        public static final int c0 = 71;
        @androidx.annotation.AttrRes
        public static final int c1 = 123;
        @androidx.annotation.AttrRes
        public static final int c2 = 175;
        @androidx.annotation.AttrRes
        public static final int c3 = 227;
        @androidx.annotation.AttrRes
        public static final int c4 = 279;
        @androidx.annotation.AttrRes
        public static final int c5 = 331;
        @androidx.annotation.AttrRes
        public static final int c6 = 383;
        @androidx.annotation.AttrRes
        public static final int c7 = 435;
        @androidx.annotation.AttrRes
        public static final int c8 = 487;
        /**
         * d = 20. d3 is in round 4 at 20 + 208 = 228.
         */
        @androidx.annotation.AttrRes
        public static final int d = 20;
        @androidx.annotation.AttrRes
        public static final int d0 = 72;
        @androidx.annotation.AttrRes
        public static final int d1 = 124;
        @androidx.annotation.AttrRes
        public static final int d2 = 176;
        @androidx.annotation.AttrRes
        public static final int d3 = 228;
        @androidx.annotation.AttrRes
        public static final int d4 = 280;
        @androidx.annotation.AttrRes
        public static final int d5 = 332;
        @androidx.annotation.AttrRes
        public static final int d6 = 384;
        @androidx.annotation.AttrRes
        public static final int d7 = 436;
        @androidx.annotation.AttrRes
        public static final int d8 = 488;
        /**
         * e = 21. e6 is in round 7 at 21 + 364 = 385.
         */
        @androidx.annotation.AttrRes
        public static final int e = 21;
        @androidx.annotation.AttrRes
        public static final int e0 = 73;
        @androidx.annotation.AttrRes
        public static final int e1 = 125;
        @androidx.annotation.AttrRes
        public static final int e2 = 177;
        @androidx.annotation.AttrRes
        public static final int e3 = 229;
        @androidx.annotation.AttrRes
        public static final int e4 = 281;
        @androidx.annotation.AttrRes
        public static final int e5 = 333;
        @androidx.annotation.AttrRes
        public static final int e6 = 385;
        @androidx.annotation.AttrRes
        public static final int e7 = 437;
        @androidx.annotation.AttrRes
        public static final int e8 = 489;
        /**
         * f = 22. f1 is in round 2 at 22 + 104 = 126.
         */
        @androidx.annotation.AttrRes
        public static final int f = 22;
        @androidx.annotation.AttrRes
        public static final int f0 = 74;
        @androidx.annotation.AttrRes
        public static final int f1 = 126;
        @androidx.annotation.AttrRes
        public static final int f2 = 178;
        @androidx.annotation.AttrRes
        public static final int f3 = 230;
        @androidx.annotation.AttrRes
        public static final int f4 = 282;
        @androidx.annotation.AttrRes
        public static final int f5 = 334;
        @androidx.annotation.AttrRes
        public static final int f6 = 386;
        @androidx.annotation.AttrRes
        public static final int f7 = 438;
        @androidx.annotation.AttrRes
        public static final int f8 = 490;
        /**
         * g = 23. g7 is in round 8 at 23 + 416 = 439.
         */
        @androidx.annotation.AttrRes
        public static final int g = 23;
        @androidx.annotation.AttrRes
        public static final int g0 = 75;
        @androidx.annotation.AttrRes
        public static final int g1 = 127;
        @androidx.annotation.AttrRes
        public static final int g2 = 179;
        @androidx.annotation.AttrRes
        public static final int g3 = 231;
        @androidx.annotation.AttrRes
        public static final int g4 = 283;
        @androidx.annotation.AttrRes
        public static final int g5 = 335;
        @androidx.annotation.AttrRes
        public static final int g6 = 387;
        @androidx.annotation.AttrRes
        public static final int g7 = 439;
        @androidx.annotation.AttrRes
        public static final int g8 = 491;
        /**
         * h = 24. h2 is in round 3 at 24 + 156 = 180.
         */
        @androidx.annotation.AttrRes
        public static final int h = 24;
        @androidx.annotation.AttrRes
        public static final int h0 = 76;
        @androidx.annotation.AttrRes
        public static final int h1 = 128;
        @androidx.annotation.AttrRes
        public static final int h2 = 180;
        @androidx.annotation.AttrRes
        public static final int h3 = 232;
        @androidx.annotation.AttrRes
        public static final int h4 = 284;
        @androidx.annotation.AttrRes
        public static final int h5 = 336;
        @androidx.annotation.AttrRes
        public static final int h6 = 388;
        @androidx.annotation.AttrRes
        public static final int h7 = 440;
        @androidx.annotation.AttrRes
        public static final int h8 = 492;
        /**
         * i = 25. i4 is in round 5 at 25 + 260 = 285.
         */
        @androidx.annotation.AttrRes
        public static final int i = 25;
        @androidx.annotation.AttrRes
        public static final int i0 = 77;
        @androidx.annotation.AttrRes
        public static final int i1 = 129;
        @androidx.annotation.AttrRes
        public static final int i2 = 181;
        @androidx.annotation.AttrRes
        public static final int i3 = 233;
        @androidx.annotation.AttrRes
        public static final int i4 = 285;
        @androidx.annotation.AttrRes
        public static final int i5 = 337;
        @androidx.annotation.AttrRes
        public static final int i6 = 389;
        @androidx.annotation.AttrRes
        public static final int i7 = 441;
        /**
         * i8 = 493 is the highest attr value. Bool's a takes 494.
         */
        @androidx.annotation.AttrRes
        public static final int i8 = 493;
        /**
         * j = 26. From j onward columns have no 8 entry and end at suffix 7, here j7 = 26 + 416 =
         * 442.
         */
        @androidx.annotation.AttrRes
        public static final int j = 26;
        @androidx.annotation.AttrRes
        public static final int j0 = 78;
        @androidx.annotation.AttrRes
        public static final int j1 = 130;
        @androidx.annotation.AttrRes
        public static final int j2 = 182;
        @androidx.annotation.AttrRes
        public static final int j3 = 234;
        @androidx.annotation.AttrRes
        public static final int j4 = 286;
        @androidx.annotation.AttrRes
        public static final int j5 = 338;
        @androidx.annotation.AttrRes
        public static final int j6 = 390;
        @androidx.annotation.AttrRes
        public static final int j7 = 442;
        /**
         * k = 27. k0 = 27 + 52 = 79.
         */
        @androidx.annotation.AttrRes
        public static final int k = 27;
        @androidx.annotation.AttrRes
        public static final int k0 = 79;
        @androidx.annotation.AttrRes
        public static final int k1 = 131;
        @androidx.annotation.AttrRes
        public static final int k2 = 183;
        @androidx.annotation.AttrRes
        public static final int k3 = 235;
        @androidx.annotation.AttrRes
        public static final int k4 = 287;
        @androidx.annotation.AttrRes
        public static final int k5 = 339;
        @androidx.annotation.AttrRes
        public static final int k6 = 391;
        @androidx.annotation.AttrRes
        public static final int k7 = 443;
        /**
         * l = 28. l5 is in round 6 at 28 + 312 = 340.
         */
        @androidx.annotation.AttrRes
        public static final int l = 28;
        @androidx.annotation.AttrRes
        public static final int l0 = 80;
        @androidx.annotation.AttrRes
        public static final int l1 = 132;
        @androidx.annotation.AttrRes
        public static final int l2 = 184;
        @androidx.annotation.AttrRes
        public static final int l3 = 236;
        @androidx.annotation.AttrRes
        public static final int l4 = 288;
        @androidx.annotation.AttrRes
        public static final int l5 = 340;
        @androidx.annotation.AttrRes
        public static final int l6 = 392;
        @androidx.annotation.AttrRes
        public static final int l7 = 444;
        /**
         * m = 29. m3 is in round 4 at 29 + 208 = 237.
         */
        @androidx.annotation.AttrRes
        public static final int m = 29;
        @androidx.annotation.AttrRes
        public static final int m0 = 81;
        @androidx.annotation.AttrRes
        public static final int m1 = 133;
        @androidx.annotation.AttrRes
        public static final int m2 = 185;
        @androidx.annotation.AttrRes
        public static final int m3 = 237;
        @androidx.annotation.AttrRes
        public static final int m4 = 289;
        @androidx.annotation.AttrRes
        public static final int m5 = 341;
        @androidx.annotation.AttrRes
        public static final int m6 = 393;
        @androidx.annotation.AttrRes
        public static final int m7 = 445;
        /**
         * n = 30. n6 is in round 7 at 30 + 364 = 394.
         */
        @androidx.annotation.AttrRes
        public static final int n = 30;
        @androidx.annotation.AttrRes
        public static final int n0 = 82;
        @androidx.annotation.AttrRes
        public static final int n1 = 134;
        @androidx.annotation.AttrRes
        public static final int n2 = 186;
        @androidx.annotation.AttrRes
        public static final int n3 = 238;
        @androidx.annotation.AttrRes
        public static final int n4 = 290;
        @androidx.annotation.AttrRes
        public static final int n5 = 342;
        @androidx.annotation.AttrRes
        public static final int n6 = 394;
        @androidx.annotation.AttrRes
        public static final int n7 = 446;
        /**
         * o = 31. o1 is in round 2 at 31 + 104 = 135.
         */
        @androidx.annotation.AttrRes
        public static final int o = 31;
        @androidx.annotation.AttrRes
        public static final int o0 = 83;
        @androidx.annotation.AttrRes
        public static final int o1 = 135;
        @androidx.annotation.AttrRes
        public static final int o2 = 187;
        @androidx.annotation.AttrRes
        public static final int o3 = 239;
        @androidx.annotation.AttrRes
        public static final int o4 = 291;
        @androidx.annotation.AttrRes
        public static final int o5 = 343;
        @androidx.annotation.AttrRes
        public static final int o6 = 395;
        @androidx.annotation.AttrRes
        public static final int o7 = 447;
        /**
         * p = 32. p2 is in round 3 at 32 + 156 = 188.
         */
        @androidx.annotation.AttrRes
        public static final int p = 32;
        @androidx.annotation.AttrRes
        public static final int p0 = 84;
        @androidx.annotation.AttrRes
        public static final int p1 = 136;
        @androidx.annotation.AttrRes
        public static final int p2 = 188;
        @androidx.annotation.AttrRes
        public static final int p3 = 240;
        @androidx.annotation.AttrRes
        public static final int p4 = 292;
        @androidx.annotation.AttrRes
        public static final int p5 = 344;
        @androidx.annotation.AttrRes
        public static final int p6 = 396;
        @androidx.annotation.AttrRes
        public static final int p7 = 448;
        /**
         * q = 33. q4 is in round 5 at 33 + 260 = 293.
         */
        @androidx.annotation.AttrRes
        public static final int q = 33;
        @androidx.annotation.AttrRes
        public static final int q0 = 85;
        @androidx.annotation.AttrRes
        public static final int q1 = 137;
        @androidx.annotation.AttrRes
        public static final int q2 = 189;
        @androidx.annotation.AttrRes
        public static final int q3 = 241;
        @androidx.annotation.AttrRes
        public static final int q4 = 293;
        @androidx.annotation.AttrRes
        public static final int q5 = 345;
        @androidx.annotation.AttrRes
        public static final int q6 = 397;
        @androidx.annotation.AttrRes
        public static final int q7 = 449;
        /**
         * r = 34. r7 is in round 8 at 34 + 416 = 450.
         */
        @androidx.annotation.AttrRes
        public static final int r = 34;
        @androidx.annotation.AttrRes
        public static final int r0 = 86;
        @androidx.annotation.AttrRes
        public static final int r1 = 138;
        @androidx.annotation.AttrRes
        public static final int r2 = 190;
        @androidx.annotation.AttrRes
        public static final int r3 = 242;
        @androidx.annotation.AttrRes
        public static final int r4 = 294;
        @androidx.annotation.AttrRes
        public static final int r5 = 346;
        @androidx.annotation.AttrRes
        public static final int r6 = 398;
        @androidx.annotation.AttrRes
        public static final int r7 = 450;
        /**
         * s = 35. s5 is in round 6 at 35 + 312 = 347.
         */
        @androidx.annotation.AttrRes
        public static final int s = 35;
        @androidx.annotation.AttrRes
        public static final int s0 = 87;
        @androidx.annotation.AttrRes
        public static final int s1 = 139;
        @androidx.annotation.AttrRes
        public static final int s2 = 191;
        @androidx.annotation.AttrRes
        public static final int s3 = 243;
        @androidx.annotation.AttrRes
        public static final int s4 = 295;
        @androidx.annotation.AttrRes
        public static final int s5 = 347;
        @androidx.annotation.AttrRes
        public static final int s6 = 399;
        @androidx.annotation.AttrRes
        public static final int s7 = 451;
        /**
         * t = 36. t6 is in round 7 at 36 + 364 = 400.
         */
        @androidx.annotation.AttrRes
        public static final int t = 36;
        @androidx.annotation.AttrRes
        public static final int t0 = 88;
        @androidx.annotation.AttrRes
        public static final int t1 = 140;
        @androidx.annotation.AttrRes
        public static final int t2 = 192;
        @androidx.annotation.AttrRes
        public static final int t3 = 244;
        @androidx.annotation.AttrRes
        public static final int t4 = 296;
        @androidx.annotation.AttrRes
        public static final int t5 = 348;
        @androidx.annotation.AttrRes
        public static final int t6 = 400;
        @androidx.annotation.AttrRes
        public static final int t7 = 452;
        /**
         * u = 37. u3 is in round 4 at 37 + 208 = 245.
         */
        @androidx.annotation.AttrRes
        public static final int u = 37;
        @androidx.annotation.AttrRes
        public static final int u0 = 89;
        @androidx.annotation.AttrRes
        public static final int u1 = 141;
        @androidx.annotation.AttrRes
        public static final int u2 = 193;
        @androidx.annotation.AttrRes
        public static final int u3 = 245;
        @androidx.annotation.AttrRes
        public static final int u4 = 297;
        @androidx.annotation.AttrRes
        public static final int u5 = 349;
        @androidx.annotation.AttrRes
        public static final int u6 = 401;
        @androidx.annotation.AttrRes
        public static final int u7 = 453;
        /**
         * v = 38. v0 = 38 + 52 = 90.
         */
        @androidx.annotation.AttrRes
        public static final int v = 38;
        @androidx.annotation.AttrRes
        public static final int v0 = 90;
        @androidx.annotation.AttrRes
        public static final int v1 = 142;
        @androidx.annotation.AttrRes
        public static final int v2 = 194;
        @androidx.annotation.AttrRes
        public static final int v3 = 246;
        @androidx.annotation.AttrRes
        public static final int v4 = 298;
        @androidx.annotation.AttrRes
        public static final int v5 = 350;
        @androidx.annotation.AttrRes
        public static final int v6 = 402;
        @androidx.annotation.AttrRes
        public static final int v7 = 454;
        /**
         * w = 39. w2 is in round 3 at 39 + 156 = 195.
         */
        @androidx.annotation.AttrRes
        public static final int w = 39;
        @androidx.annotation.AttrRes
        public static final int w0 = 91;
        @androidx.annotation.AttrRes
        public static final int w1 = 143;
        @androidx.annotation.AttrRes
        public static final int w2 = 195;
        @androidx.annotation.AttrRes
        public static final int w3 = 247;
        @androidx.annotation.AttrRes
        public static final int w4 = 299;
        @androidx.annotation.AttrRes
        public static final int w5 = 351;
        @androidx.annotation.AttrRes
        public static final int w6 = 403;
        @androidx.annotation.AttrRes
        public static final int w7 = 455;
        /**
         * x = 40. x4 is in round 5 at 40 + 260 = 300.
         */
        @androidx.annotation.AttrRes
        public static final int x = 40;
        @androidx.annotation.AttrRes
        public static final int x0 = 92;
        @androidx.annotation.AttrRes
        public static final int x1 = 144;
        @androidx.annotation.AttrRes
        public static final int x2 = 196;
        @androidx.annotation.AttrRes
        public static final int x3 = 248;
        @androidx.annotation.AttrRes
        public static final int x4 = 300;
        @androidx.annotation.AttrRes
        public static final int x5 = 352;
        @androidx.annotation.AttrRes
        public static final int x6 = 404;
        @androidx.annotation.AttrRes
        public static final int x7 = 456;
        /**
         * y = 41. y1 is in round 2 at 41 + 104 = 145.
         */
        @androidx.annotation.AttrRes
        public static final int y = 41;
        @androidx.annotation.AttrRes
        public static final int y0 = 93;
        @androidx.annotation.AttrRes
        public static final int y1 = 145;
        @androidx.annotation.AttrRes
        public static final int y2 = 197;
        @androidx.annotation.AttrRes
        public static final int y3 = 249;
        @androidx.annotation.AttrRes
        public static final int y4 = 301;
        @androidx.annotation.AttrRes
        public static final int y5 = 353;
        @androidx.annotation.AttrRes
        public static final int y6 = 405;
        @androidx.annotation.AttrRes
        public static final int y7 = 457;
        /**
         * z = 42 is the last lowercase slot of round zero, so A follows at 43.
         */
        @androidx.annotation.AttrRes
        public static final int z = 42;
        @androidx.annotation.AttrRes
        public static final int z0 = 94;
        @androidx.annotation.AttrRes
        public static final int z1 = 146;
        @androidx.annotation.AttrRes
        public static final int z2 = 198;
        @androidx.annotation.AttrRes
        public static final int z3 = 250;
        @androidx.annotation.AttrRes
        public static final int z4 = 302;
        @androidx.annotation.AttrRes
        public static final int z5 = 354;
        @androidx.annotation.AttrRes
        public static final int z6 = 406;
        /**
         * z7 = 42 + 416 = 458. A7 comes next at 459, because round 8 fills lowercase slots first.
         */
        @androidx.annotation.AttrRes
        public static final int z7 = 458;
    }

    /**
     * Holds 16 constants, a through p, valued 1 to 16, the lowest block in the file. The attr
     * block continues at 17.
     */
    public static final class anim {
        /**
         * a = 1 is the smallest value in the file. No constant here uses 0.
         */
        @androidx.annotation.AnimRes
        public static final int a = 1;
        @androidx.annotation.AnimRes
        public static final int b = 2;
        @androidx.annotation.AnimRes
        public static final int c = 3;
        @androidx.annotation.AnimRes
        public static final int d = 4;
        @androidx.annotation.AnimRes
        public static final int e = 5;
        @androidx.annotation.AnimRes
        public static final int f = 6;
        @androidx.annotation.AnimRes
        public static final int g = 7;
        @androidx.annotation.AnimRes
        public static final int h = 8;
        @androidx.annotation.AnimRes
        public static final int i = 9;
        @androidx.annotation.AnimRes
        public static final int j = 10;
        @androidx.annotation.AnimRes
        public static final int k = 11;
        @androidx.annotation.AnimRes
        public static final int l = 12;
        @androidx.annotation.AnimRes
        public static final int m = 13;
        @androidx.annotation.AnimRes
        public static final int n = 14;
        @androidx.annotation.AnimRes
        public static final int o = 15;
        /**
         * p = 16 is the last anim value, and attr's a takes 17.
         */
        @androidx.annotation.AnimRes
        public static final int p = 16;
    }
}
