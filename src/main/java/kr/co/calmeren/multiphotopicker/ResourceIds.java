package kr.co.calmeren.multiphotopicker;

import androidx.annotation.a0;
import androidx.annotation.c0;
import androidx.annotation.f0;
import androidx.annotation.o;
import androidx.annotation.q;
import androidx.annotation.s0;
import androidx.annotation.t0;
import androidx.annotation.u0;
import androidx.annotation.w;

// Constant resource ids, grouped by resource type.
public final class ResourceIds {
    public static final class styleable {
        /**
         * Fields are listed in ASCII name order, capitals first, but values put lowercase first. A
         * is therefore 1743 + 26 = 1769, while the lowest value here is a at 1743 further down.
         */
        @u0
        public static final int A = 1769;
        @u0
        public static final int A0 = 1821;
        @u0
        public static final int A1 = 1873;
        @u0
        public static final int A2 = 1925;
        @u0
        public static final int A3 = 1977;
        @u0
        public static final int A4 = 2029;
        @u0
        public static final int A5 = 2081;
        @u0
        public static final int A6 = 2133;
        @u0
        public static final int A7 = 2185;
        @u0
        public static final int A8 = 2237;
        @u0
        public static final int A9 = 2289;
        /**
         * The letter suffixes come after the digit suffixes: A9 is 2289 and Aa is 2289 + 52 =
         * 2341, or 1743 + 26 + 52 × 11.
         */
        @u0
        public static final int Aa = 2341;
        @u0
        public static final int Ab = 2393;
        @u0
        public static final int B = 1770;
        @u0
        public static final int B0 = 1822;
        @u0
        public static final int B1 = 1874;
        @u0
        public static final int B2 = 1926;
        @u0
        public static final int B3 = 1978;
        @u0
        public static final int B4 = 2030;
        @u0
        public static final int B5 = 2082;
        @u0
        public static final int B6 = 2134;
        @u0
        public static final int B7 = 2186;
        @u0
        public static final int B8 = 2238;
        @u0
        public static final int B9 = 2290;
        @u0
        public static final int Ba = 2342;
        /**
         * Bb is 1743 + 27 + 52 × 12 = 2394. Each capital letter's row ends at suffix b, because
         * only a and b take suffix c.
         */
        @u0
        public static final int Bb = 2394;
        @u0
        public static final int C = 1771;
        @u0
        public static final int C0 = 1823;
        @u0
        public static final int C1 = 1875;
        @u0
        public static final int C2 = 1927;
        @u0
        public static final int C3 = 1979;
        @u0
        public static final int C4 = 2031;
        @u0
        public static final int C5 = 2083;
        @u0
        public static final int C6 = 2135;
        @u0
        public static final int C7 = 2187;
        @u0
        public static final int C8 = 2239;
        @u0
        public static final int C9 = 2291;
        @u0
        public static final int Ca = 2343;
        @u0
        public static final int Cb = 2395;
        @u0
        public static final int D = 1772;
        @u0
        public static final int D0 = 1824;
        @u0
        public static final int D1 = 1876;
        @u0
        public static final int D2 = 1928;
        @u0
        public static final int D3 = 1980;
        @u0
        public static final int D4 = 2032;
        @u0
        public static final int D5 = 2084;
        @u0
        public static final int D6 = 2136;
        @u0
        public static final int D7 = 2188;
        @u0
        public static final int D8 = 2240;
        @u0
        public static final int D9 = 2292;
        @u0
        public static final int Da = 2344;
        @u0
        public static final int Db = 2396;
        @u0
        public static final int E = 1773;
        @u0
        public static final int E0 = 1825;
        @u0
        public static final int E1 = 1877;
        @u0
        public static final int E2 = 1929;
        @u0
        public static final int E3 = 1981;
        @u0
        public static final int E4 = 2033;
        @u0
        public static final int E5 = 2085;
        @u0
        public static final int E6 = 2137;
        @u0
        public static final int E7 = 2189;
        @u0
        public static final int E8 = 2241;
        @u0
        public static final int E9 = 2293;
        @u0
        public static final int Ea = 2345;
        @u0
        public static final int Eb = 2397;
        @u0
        public static final int F = 1774;
        @u0
        public static final int F0 = 1826;
        @u0
        public static final int F1 = 1878;
        @u0
        public static final int F2 = 1930;
        @u0
        public static final int F3 = 1982;
        @u0
        public static final int F4 = 2034;
        @u0
        public static final int F5 = 2086;
        @u0
        public static final int F6 = 2138;
        @u0
        public static final int F7 = 2190;
        @u0
        public static final int F8 = 2242;
        @u0
        public static final int F9 = 2294;
        @u0
        public static final int Fa = 2346;
        @u0
        public static final int Fb = 2398;
        @u0
        public static final int G = 1775;
        @u0
        public static final int G0 = 1827;
        @u0
        public static final int G1 = 1879;
        @u0
        public static final int G2 = 1931;
        @u0
        public static final int G3 = 1983;
        @u0
        public static final int G4 = 2035;
        @u0
        public static final int G5 = 2087;
        @u0
        public static final int G6 = 2139;
        @u0
        public static final int G7 = 2191;
        @u0
        public static final int G8 = 2243;
        @u0
        public static final int G9 = 2295;
        @u0
        public static final int Ga = 2347;
        @u0
        public static final int Gb = 2399;
        @u0
        public static final int H = 1776;
        @u0
        public static final int H0 = 1828;
        @u0
        public static final int H1 = 1880;
        @u0
        public static final int H2 = 1932;
        @u0
        public static final int H3 = 1984;
        @u0
        public static final int H4 = 2036;
        @u0
        public static final int H5 = 2088;
        @u0
        public static final int H6 = 2140;
        @u0
        public static final int H7 = 2192;
        @u0
        public static final int H8 = 2244;
        @u0
        public static final int H9 = 2296;
        @u0
        public static final int Ha = 2348;
        @u0
        public static final int Hb = 2400;
        @u0
        public static final int I = 1777;
        @u0
        public static final int I0 = 1829;
        @u0
        public static final int I1 = 1881;
        @u0
        public static final int I2 = 1933;
        @u0
        public static final int I3 = 1985;
        @u0
        public static final int I4 = 2037;
        @u0
        public static final int I5 = 2089;
        @u0
        public static final int I6 = 2141;
        @u0
        public static final int I7 = 2193;
        @u0
        public static final int I8 = 2245;
        @u0
        public static final int I9 = 2297;
        @u0
        public static final int Ia = 2349;
        @u0
        public static final int Ib = 2401;
        @u0
        public static final int J = 1778;
        @u0
        public static final int J0 = 1830;
        @u0
        public static final int J1 = 1882;
        @u0
        public static final int J2 = 1934;
        @u0
        public static final int J3 = 1986;
        @u0
        public static final int J4 = 2038;
        @u0
        public static final int J5 = 2090;
        @u0
        public static final int J6 = 2142;
        @u0
        public static final int J7 = 2194;
        @u0
        public static final int J8 = 2246;
        @u0
        public static final int J9 = 2298;
        @u0
        public static final int Ja = 2350;
        @u0
        public static final int Jb = 2402;
        @u0
        public static final int K = 1779;
        @u0
        public static final int K0 = 1831;
        @u0
        public static final int K1 = 1883;
        @u0
        public static final int K2 = 1935;
        @u0
        public static final int K3 = 1987;
        @u0
        public static final int K4 = 2039;
        @u0
        public static final int K5 = 2091;
        @u0
        public static final int K6 = 2143;
        @u0
        public static final int K7 = 2195;
        @u0
        public static final int K8 = 2247;
        @u0
        public static final int K9 = 2299;
        @u0
        public static final int Ka = 2351;
        @u0
        public static final int Kb = 2403;
        @u0
        public static final int L = 1780;
        @u0
        public static final int L0 = 1832;
        @u0
        public static final int L1 = 1884;
        @u0
        public static final int L2 = 1936;
        @u0
        public static final int L3 = 1988;
        @u0
        public static final int L4 = 2040;
        @u0
        public static final int L5 = 2092;
        @u0
        public static final int L6 = 2144;
        @u0
        public static final int L7 = 2196;
        @u0
        public static final int L8 = 2248;
        @u0
        public static final int L9 = 2300;
        @u0
        public static final int La = 2352;
        @u0
        public static final int Lb = 2404;
        @u0
        public static final int M = 1781;
        @u0
        public static final int M0 = 1833;
        @u0
        public static final int M1 = 1885;
        @u0
        public static final int M2 = 1937;
        @u0
        public static final int M3 = 1989;
        @u0
        public static final int M4 = 2041;
        @u0
        public static final int M5 = 2093;
        @u0
        public static final int M6 = 2145;
        @u0
        public static final int M7 = 2197;
        @u0
        public static final int M8 = 2249;
        @u0
        public static final int M9 = 2301;
        @u0
        public static final int Ma = 2353;
        @u0
        public static final int Mb = 2405;
        @u0
        public static final int N = 1782;
        @u0
        public static final int N0 = 1834;
        @u0
        public static final int N1 = 1886;
        @u0
        public static final int N2 = 1938;
        @u0
        public static final int N3 = 1990;
        @u0
        public static final int N4 = 2042;
        @u0
        public static final int N5 = 2094;
        @u0
        public static final int N6 = 2146;
        @u0
        public static final int N7 = 2198;
        @u0
        public static final int N8 = 2250;
        @u0
        public static final int N9 = 2302;
        @u0
        public static final int Na = 2354;
        @u0
        public static final int Nb = 2406;
        @u0
        public static final int O = 1783;
        @u0
        public static final int O0 = 1835;
        @u0
        public static final int O1 = 1887;
        @u0
        public static final int O2 = 1939;
        @u0
        public static final int O3 = 1991;
        @u0
        public static final int O4 = 2043;
        @u0
        public static final int O5 = 2095;
        @u0
        public static final int O6 = 2147;
        @u0
        public static final int O7 = 2199;
        @u0
        public static final int O8 = 2251;
        @u0
        public static final int O9 = 2303;
        @u0
        public static final int Oa = 2355;
        @u0
        public static final int Ob = 2407;
        @u0
        public static final int P = 1784;
        @u0
        public static final int P0 = 1836;
        @u0
        public static final int P1 = 1888;
        @u0
        public static final int P2 = 1940;
        @u0
        public static final int P3 = 1992;
        @u0
        public static final int P4 = 2044;
        @u0
        public static final int P5 = 2096;
        @u0
        public static final int P6 = 2148;
        @u0
        public static final int P7 = 2200;
        @u0
        public static final int P8 = 2252;
        @u0
        public static final int P9 = 2304;
        @u0
        public static final int Pa = 2356;
        @u0
        public static final int Pb = 2408;
        @u0
        public static final int Q = 1785;
        @u0
        public static final int Q0 = 1837;
        @u0
        public static final int Q1 = 1889;
        @u0
        public static final int Q2 = 1941;
        @u0
        public static final int Q3 = 1993;
        @u0
        public static final int Q4 = 2045;
        @u0
        public static final int Q5 = 2097;
        @u0
        public static final int Q6 = 2149;
        @u0
        public static final int Q7 = 2201;
        @u0
        public static final int Q8 = 2253;
        @u0
        public static final int Q9 = 2305;
        @u0
        public static final int Qa = 2357;
        @u0
        public static final int Qb = 2409;
        @u0
        public static final int R = 1786;
        @u0
        public static final int R0 = 1838;
        @u0
        public static final int R1 = 1890;
        @u0
        public static final int R2 = 1942;
        @u0
        public static final int R3 = 1994;
        @u0
        public static final int R4 = 2046;
        @u0
        public static final int R5 = 2098;
        @u0
        public static final int R6 = 2150;
        @u0
        public static final int R7 = 2202;
        @u0
        public static final int R8 = 2254;
        @u0
        public static final int R9 = 2306;
        @u0
        public static final int Ra = 2358;
        @u0
        public static final int Rb = 2410;
        @u0
        public static final int S = 1787;
        @u0
        public static final int S0 = 1839;
        @u0
        public static final int S1 = 1891;
        @u0
        public static final int S2 = 1943;
        @u0
        public static final int S3 = 1995;
        @u0
        public static final int S4 = 2047;
        @u0
        public static final int S5 = 2099;
        @u0
        public static final int S6 = 2151;
        @u0
        public static final int S7 = 2203;
        @u0
        public static final int S8 = 2255;
        @u0
        public static final int S9 = 2307;
        @u0
        public static final int Sa = 2359;
        @u0
        public static final int Sb = 2411;
        @u0
        public static final int T = 1788;
        @u0
        public static final int T0 = 1840;
        @u0
        public static final int T1 = 1892;
        @u0
        public static final int T2 = 1944;
        @u0
        public static final int T3 = 1996;
        @u0
        public static final int T4 = 2048;
        @u0
        public static final int T5 = 2100;
        @u0
        public static final int T6 = 2152;
        @u0
        public static final int T7 = 2204;
        @u0
        public static final int T8 = 2256;
        @u0
        public static final int T9 = 2308;
        @u0
        public static final int Ta = 2360;
        @u0
        public static final int Tb = 2412;
        @u0
        public static final int U = 1789;
        @u0
        public static final int U0 = 1841;
        @u0
        public static final int U1 = 1893;
        @u0
        public static final int U2 = 1945;
        @u0
        public static final int U3 = 1997;
        @u0
        public static final int U4 = 2049;
        @u0
        public static final int U5 = 2101;
        @u0
        public static final int U6 = 2153;
        @u0
        public static final int U7 = 2205;
        @u0
        public static final int U8 = 2257;
        @u0
        public static final int U9 = 2309;
        @u0
        public static final int Ua = 2361;
        @u0
        public static final int Ub = 2413;
        @u0
        public static final int V = 1790;
        @u0
        public static final int V0 = 1842;
        @u0
        public static final int V1 = 1894;
        @u0
        public static final int V2 = 1946;
        @u0
        public static final int V3 = 1998;
        @u0
        public static final int V4 = 2050;
        @u0
        public static final int V5 = 2102;
        @u0
        public static final int V6 = 2154;
        @u0
        public static final int V7 = 2206;
        @u0
        public static final int V8 = 2258;
        @u0
        public static final int V9 = 2310;
        @u0
        public static final int Va = 2362;
        @u0
        public static final int Vb = 2414;
        @u0
        public static final int W = 1791;
        @u0
        public static final int W0 = 1843;
        @u0
        public static final int W1 = 1895;
        @u0
        public static final int W2 = 1947;
        @u0
        public static final int W3 = 1999;
        @u0
        public static final int W4 = 2051;
        @u0
        public static final int W5 = 2103;
        @u0
        public static final int W6 = 2155;
        @u0
        public static final int W7 = 2207;
        @u0
        public static final int W8 = 2259;
        @u0
        public static final int W9 = 2311;
        @u0
        public static final int Wa = 2363;
        @u0
        public static final int Wb = 2415;
        @u0
        public static final int X = 1792;
        @u0
        public static final int X0 = 1844;
        @u0
        public static final int X1 = 1896;
        @u0
        public static final int X2 = 1948;
        @u0
        public static final int X3 = 2000;
        @u0
        public static final int X4 = 2052;
        @u0
        public static final int X5 = 2104;
        @u0
        public static final int X6 = 2156;
        @u0
        public static final int X7 = 2208;
        @u0
        public static final int X8 = 2260;
        @u0
        public static final int X9 = 2312;
        @u0
        public static final int Xa = 2364;
        @u0
        public static final int Xb = 2416;
        @u0
        public static final int Y = 1793;
        @u0
        public static final int Y0 = 1845;
        @u0
        public static final int Y1 = 1897;
        @u0
        public static final int Y2 = 1949;
        @u0
        public static final int Y3 = 2001;
        @u0
        public static final int Y4 = 2053;
        @u0
        public static final int Y5 = 2105;
        @u0
        public static final int Y6 = 2157;
        @u0
        public static final int Y7 = 2209;
        @u0
        public static final int Y8 = 2261;
        @u0
        public static final int Y9 = 2313;
        @u0
        public static final int Ya = 2365;
        @u0
        public static final int Yb = 2417;
        @u0
        public static final int Z = 1794;
        @u0
        public static final int Z0 = 1846;
        @u0
        public static final int Z1 = 1898;
        @u0
        public static final int Z2 = 1950;
        @u0
        public static final int Z3 = 2002;
        @u0
        public static final int Z4 = 2054;
        @u0
        public static final int Z5 = 2106;
        @u0
        public static final int Z6 = 2158;
        @u0
        public static final int Z7 = 2210;
        @u0
        public static final int Z8 = 2262;
        @u0
        public static final int Z9 = 2314;
        @u0
        public static final int Za = 2366;
        /**
         * Zb = 1743 + 51 + 624 = 2418 is the last capital entry. The next value, 2419, goes to ac.
         */
        @u0
        public static final int Zb = 2418;
        /**
         * a = 1743 is the base of this block, one more than style's last value, A8 = 1742. Every
         * other field here is 1743 plus the offset from the class rule.
         */
        @u0
        public static final int a = 1743;
        /**
         * a0 is exactly one row of 52 above a: 1743 + 52 = 1795.
         */
        @u0
        public static final int a0 = 1795;
        @u0
        public static final int a1 = 1847;
        @u0
        public static final int a2 = 1899;
        @u0
        public static final int a3 = 1951;
        @u0
        public static final int a4 = 2003;
        @u0
        public static final int a5 = 2055;
        @u0
        public static final int a6 = 2107;
        @u0
        public static final int a7 = 2159;
        @u0
        public static final int a8 = 2211;
        @u0
        public static final int a9 = 2263;
        /**
         * aa = 1743 + 52 × 11 = 2315, the first lowercase name with a letter suffix.
         */
        @u0
        public static final int aa = 2315;
        @u0
        public static final int ab = 2367;
        /**
         * ac = 1743 + 52 × 13 = 2419 is one of only two names here with suffix c. It and bc hold
         * the two highest values in the whole table.
         */
        @u0
        public static final int ac = 2419;
        @u0
        public static final int b = 1744;
        @u0
        public static final int b0 = 1796;
        @u0
        public static final int b1 = 1848;
        @u0
        public static final int b2 = 1900;
        @u0
        public static final int b3 = 1952;
        @u0
        public static final int b4 = 2004;
        @u0
        public static final int b5 = 2056;
        @u0
        public static final int b6 = 2108;
        @u0
        public static final int b7 = 2160;
        @u0
        public static final int b8 = 2212;
        @u0
        public static final int b9 = 2264;
        @u0
        public static final int ba = 2316;
        @u0
        public static final int bb = 2368;
        /**
         * bc = 2420 is the highest value in ResourceIds. A c-suffixed name for any later letter
         * would have to continue from 2421.
         */
        @u0
        public static final int bc = 2420;
        /**
         * Row c stops at cb = 2369. From c onward no letter has a c-suffixed name, since the run
         * ends at bc.
         */
        @u0
        public static final int c = 1745;
        @u0
        public static final int c0 = 1797;
        @u0
        public static final int c1 = 1849;
        @u0
        public static final int c2 = 1901;
        @u0
        public static final int c3 = 1953;
        @u0
        public static final int c4 = 2005;
        @u0
        public static final int c5 = 2057;
        @u0
        public static final int c6 = 2109;
        @u0
        public static final int c7 = 2161;
        @u0
        public static final int c8 = 2213;
        @u0
        public static final int c9 = 2265;
        @u0
        public static final int ca = 2317;
        @u0
        public static final int cb = 2369;
        @u0
        public static final int d = 1746;
        @u0
        public static final int d0 = 1798;
        @u0
        public static final int d1 = 1850;
        @u0
        public static final int d2 = 1902;
        @u0
        public static final int d3 = 1954;
        @u0
        public static final int d4 = 2006;
        @u0
        public static final int d5 = 2058;
        @u0
        public static final int d6 = 2110;
        @u0
        public static final int d7 = 2162;
        @u0
        public static final int d8 = 2214;
        @u0
        public static final int d9 = 2266;
        @u0
        public static final int da = 2318;
        @u0
        public static final int db = 2370;
        @u0
        public static final int e = 1747;
        @u0
        public static final int e0 = 1799;
        @u0
        public static final int e1 = 1851;
        @u0
        public static final int e2 = 1903;
        @u0
        public static final int e3 = 1955;
        @u0
        public static final int e4 = 2007;
        @u0
        public static final int e5 = 2059;
        @u0
        public static final int e6 = 2111;
        @u0
        public static final int e7 = 2163;
        @u0
        public static final int e8 = 2215;
        @u0
        public static final int e9 = 2267;
        @u0
        public static final int ea = 2319;
        @u0
        public static final int eb = 2371;
        @u0
        public static final int f = 1748;
        @u0
        public static final int f0 = 1800;
        @u0
        public static final int f1 = 1852;
        @u0
        public static final int f2 = 1904;
        @u0
        public static final int f3 = 1956;
        @u0
        public static final int f4 = 2008;
        @u0
        public static final int f5 = 2060;
        @u0
        public static final int f6 = 2112;
        @u0
        public static final int f7 = 2164;
        @u0
        public static final int f8 = 2216;
        @u0
        public static final int f9 = 2268;
        @u0
        public static final int fa = 2320;
        @u0
        public static final int fb = 2372;
        @u0
        public static final int g = 1749;
        @u0
        public static final int g0 = 1801;
        @u0
        public static final int g1 = 1853;
        @u0
        public static final int g2 = 1905;
        @u0
        public static final int g3 = 1957;
        @u0
        public static final int g4 = 2009;
        @u0
        public static final int g5 = 2061;
        @u0
        public static final int g6 = 2113;
        @u0
        public static final int g7 = 2165;
        @u0
        public static final int g8 = 2217;
        @u0
        public static final int g9 = 2269;
        @u0
        public static final int ga = 2321;
        @u0
        public static final int gb = 2373;
        @u0
        public static final int h = 1750;
        @u0
        public static final int h0 = 1802;
        @u0
        public static final int h1 = 1854;
        @u0
        public static final int h2 = 1906;
        @u0
        public static final int h3 = 1958;
        @u0
        public static final int h4 = 2010;
        @u0
        public static final int h5 = 2062;
        @u0
        public static final int h6 = 2114;
        @u0
        public static final int h7 = 2166;
        @u0
        public static final int h8 = 2218;
        @u0
        public static final int h9 = 2270;
        @u0
        public static final int ha = 2322;
        @u0
        public static final int hb = 2374;
        @u0
        public static final int i = 1751;
        @u0
        public static final int i0 = 1803;
        @u0
        public static final int i1 = 1855;
        @u0
        public static final int i2 = 1907;
        @u0
        public static final int i3 = 1959;
        @u0
        public static final int i4 = 2011;
        @u0
        public static final int i5 = 2063;
        @u0
        public static final int i6 = 2115;
        @u0
        public static final int i7 = 2167;
        @u0
        public static final int i8 = 2219;
        @u0
        public static final int i9 = 2271;
        @u0
        public static final int ia = 2323;
        @u0
        public static final int ib = 2375;
        @u0
        public static final int j = 1752;
        @u0
        public static final int j0 = 1804;
        @u0
        public static final int j1 = 1856;
        @u0
        public static final int j2 = 1908;
        @u0
        public static final int j3 = 1960;
        @u0
        public static final int j4 = 2012;
        @u0
        public static final int j5 = 2064;
        @u0
        public static final int j6 = 2116;
        @u0
        public static final int j7 = 2168;
        @u0
        public static final int j8 = 2220;
        @u0
        public static final int j9 = 2272;
        @u0
        public static final int ja = 2324;
        @u0
        public static final int jb = 2376;
        @u0
        public static final int k = 1753;
        @u0
        public static final int k0 = 1805;
        @u0
        public static final int k1 = 1857;
        @u0
        public static final int k2 = 1909;
        @u0
        public static final int k3 = 1961;
        @u0
        public static final int k4 = 2013;
        @u0
        public static final int k5 = 2065;
        @u0
        public static final int k6 = 2117;
        @u0
        public static final int k7 = 2169;
        @u0
        public static final int k8 = 2221;
        @u0
        public static final int k9 = 2273;
        @u0
        public static final int ka = 2325;
        @u0
        public static final int kb = 2377;
        @u0
        public static final int l = 1754;
        @u0
        public static final int l0 = 1806;
        @u0
        public static final int l1 = 1858;
        @u0
        public static final int l2 = 1910;
        @u0
        public static final int l3 = 1962;
        @u0
        public static final int l4 = 2014;
        @u0
        public static final int l5 = 2066;
        @u0
        public static final int l6 = 2118;
        @u0
        public static final int l7 = 2170;
        @u0
        public static final int l8 = 2222;
        @u0
        public static final int l9 = 2274;
        @u0
        public static final int la = 2326;
        @u0
        public static final int lb = 2378;
        @u0
        public static final int m = 1755;
        @u0
        public static final int m0 = 1807;
        @u0
        public static final int m1 = 1859;
        @u0
        public static final int m2 = 1911;
        @u0
        public static final int m3 = 1963;
        @u0
        public static final int m4 = 2015;
        @u0
        public static final int m5 = 2067;
        @u0
        public static final int m6 = 2119;
        @u0
        public static final int m7 = 2171;
        @u0
        public static final int m8 = 2223;
        @u0
        public static final int m9 = 2275;
        @u0
        public static final int ma = 2327;
        @u0
        public static final int mb = 2379;
        @u0
        public static final int n = 1756;
        @u0
        public static final int n0 = 1808;
        @u0
        public static final int n1 = 1860;
        @u0
        public static final int n2 = 1912;
        @u0
        public static final int n3 = 1964;
        @u0
        public static final int n4 = 2016;
        @u0
        public static final int n5 = 2068;
        @u0
        public static final int n6 = 2120;
        @u0
        public static final int n7 = 2172;
        @u0
        public static final int n8 = 2224;
        @u0
        public static final int n9 = 2276;
        @u0
        public static final int na = 2328;
        @u0
        public static final int nb = 2380;
        @u0
        public static final int o = 1757;
        @u0
        public static final int o0 = 1809;
        @u0
        public static final int o1 = 1861;
        @u0
        public static final int o2 = 1913;
        @u0
        public static final int o3 = 1965;
        @u0
        public static final int o4 = 2017;
        @u0
        public static final int o5 = 2069;
        @u0
        public static final int o6 = 2121;
        @u0
        public static final int o7 = 2173;
        @u0
        public static final int o8 = 2225;
        @u0
        public static final int o9 = 2277;
        @u0
        public static final int oa = 2329;
        @u0
        public static final int ob = 2381;
        @u0
        public static final int p = 1758;
        @u0
        public static final int p0 = 1810;
        @u0
        public static final int p1 = 1862;
        @u0
        public static final int p2 = 1914;
        @u0
        public static final int p3 = 1966;
        @u0
        public static final int p4 = 2018;
        @u0
        public static final int p5 = 2070;
        @u0
        public static final int p6 = 2122;
        @u0
        public static final int p7 = 2174;
        @u0
        public static final int p8 = 2226;
        @u0
        public static final int p9 = 2278;
        @u0
        public static final int pa = 2330;
        @u0
        public static final int pb = 2382;
        @u0
        public static final int q = 1759;
        @u0
        public static final int q0 = 1811;
        @u0
        public static final int q1 = 1863;
        @u0
        public static final int q2 = 1915;
        @u0
        public static final int q3 = 1967;
        @u0
        public static final int q4 = 2019;
        @u0
        public static final int q5 = 2071;
        @u0
        public static final int q6 = 2123;
        @u0
        public static final int q7 = 2175;
        @u0
        public static final int q8 = 2227;
        @u0
        public static final int q9 = 2279;
        @u0
        public static final int qa = 2331;
        @u0
        public static final int qb = 2383;
        @u0
        public static final int r = 1760;
        @u0
        public static final int r0 = 1812;
        @u0
        public static final int r1 = 1864;
        @u0
        public static final int r2 = 1916;
        @u0
        public static final int r3 = 1968;
        @u0
        public static final int r4 = 2020;
        @u0
        public static final int r5 = 2072;
        @u0
        public static final int r6 = 2124;
        @u0
        public static final int r7 = 2176;
        @u0
        public static final int r8 = 2228;
        @u0
        public static final int r9 = 2280;
        @u0
        public static final int ra = 2332;
        @u0
        public static final int rb = 2384;
        @u0
        public static final int s = 1761;
        @u0
        public static final int s0 = 1813;
        @u0
        public static final int s1 = 1865;
        @u0
        public static final int s2 = 1917;
        @u0
        public static final int s3 = 1969;
        @u0
        public static final int s4 = 2021;
        @u0
        public static final int s5 = 2073;
        @u0
        public static final int s6 = 2125;
        @u0
        public static final int s7 = 2177;
        @u0
        public static final int s8 = 2229;
        @u0
        public static final int s9 = 2281;
        @u0
        public static final int sa = 2333;
        @u0
        public static final int sb = 2385;
        @u0
        public static final int t = 1762;
        @u0
        public static final int t0 = 1814;
        @u0
        public static final int t1 = 1866;
        @u0
        public static final int t2 = 1918;
        @u0
        public static final int t3 = 1970;
        @u0
        public static final int t4 = 2022;
        @u0
        public static final int t5 = 2074;
        @u0
        public static final int t6 = 2126;
        @u0
        public static final int t7 = 2178;
        @u0
        public static final int t8 = 2230;
        @u0
        public static final int t9 = 2282;
        @u0
        public static final int ta = 2334;
        @u0
        public static final int tb = 2386;
        @u0
        public static final int u = 1763;
        @u0
        public static final int u0 = 1815;
        @u0
        public static final int u1 = 1867;
        @u0
        public static final int u2 = 1919;
        @u0
        public static final int u3 = 1971;
        @u0
        public static final int u4 = 2023;
        @u0
        public static final int u5 = 2075;
        @u0
        public static final int u6 = 2127;
        @u0
        public static final int u7 = 2179;
        @u0
        public static final int u8 = 2231;
        @u0
        public static final int u9 = 2283;
        @u0
        public static final int ua = 2335;
        @u0
        public static final int ub = 2387;
        @u0
        public static final int v = 1764;
        @u0
        public static final int v0 = 1816;
        @u0
        public static final int v1 = 1868;
        @u0
        public static final int v2 = 1920;
        @u0
        public static final int v3 = 1972;
        @u0
        public static final int v4 = 2024;
        @u0
        public static final int v5 = 2076;
        @u0
        public static final int v6 = 2128;
        @u0
        public static final int v7 = 2180;
        @u0
        public static final int v8 = 2232;
        @u0
        public static final int v9 = 2284;
        @u0
        public static final int va = 2336;
        @u0
        public static final int vb = 2388;
        @u0
        public static final int w = 1765;
        @u0
        public static final int w0 = 1817;
        @u0
        public static final int w1 = 1869;
        @u0
        public static final int w2 = 1921;
        @u0
        public static final int w3 = 1973;
        @u0
        public static final int w4 = 2025;
        @u0
        public static final int w5 = 2077;
        @u0
        public static final int w6 = 2129;
        @u0
        public static final int w7 = 2181;
        @u0
        public static final int w8 = 2233;
        @u0
        public static final int w9 = 2285;
        @u0
        public static final int wa = 2337;
        @u0
        public static final int wb = 2389;
        @u0
        public static final int x = 1766;
        @u0
        public static final int x0 = 1818;
        @u0
        public static final int x1 = 1870;
        @u0
        public static final int x2 = 1922;
        @u0
        public static final int x3 = 1974;
        @u0
        public static final int x4 = 2026;
        @u0
        public static final int x5 = 2078;
        @u0
        public static final int x6 = 2130;
        @u0
        public static final int x7 = 2182;
        @u0
        public static final int x8 = 2234;
        @u0
        public static final int x9 = 2286;
        @u0
        public static final int xa = 2338;
        @u0
        public static final int xb = 2390;
        @u0
        public static final int y = 1767;
        @u0
        public static final int y0 = 1819;
        @u0
        public static final int y1 = 1871;
        @u0
        public static final int y2 = 1923;
        @u0
        public static final int y3 = 1975;
        @u0
        public static final int y4 = 2027;
        @u0
        public static final int y5 = 2079;
        @u0
        public static final int y6 = 2131;
        @u0
        public static final int y7 = 2183;
        @u0
        public static final int y8 = 2235;
        @u0
        public static final int y9 = 2287;
        @u0
        public static final int ya = 2339;
        @u0
        public static final int yb = 2391;
        @u0
        public static final int z = 1768;
        @u0
        public static final int z0 = 1820;
        @u0
        public static final int z1 = 1872;
        @u0
        public static final int z2 = 1924;
        @u0
        public static final int z3 = 1976;
        @u0
        public static final int z4 = 2028;
        @u0
        public static final int z5 = 2080;
        @u0
        public static final int z6 = 2132;
        @u0
        public static final int z7 = 2184;
        @u0
        public static final int z8 = 2236;
        @u0
        public static final int z9 = 2288;
        @u0
        public static final int za = 2340;
        @u0
        public static final int zb = 2392;
    }

    public static final class style {
        /**
         * A = 1248 + 26 = 1274. As in every class here, capitals come first in the listing but
         * rank after the lowercase letters in value.
         */
        @t0
        public static final int A = 1274;
        @t0
        public static final int A0 = 1326;
        @t0
        public static final int A1 = 1378;
        @t0
        public static final int A2 = 1430;
        @t0
        public static final int A3 = 1482;
        @t0
        public static final int A4 = 1534;
        @t0
        public static final int A5 = 1586;
        @t0
        public static final int A6 = 1638;
        @t0
        public static final int A7 = 1690;
        /**
         * A8 = 1248 + 26 + 52 × 9 = 1742 is the last value in this block. A is the only capital
         * letter with an 8 suffix.
         */
        @t0
        public static final int A8 = 1742;
        /**
         * Row B stops at B7 = 1691. B8 would be 1248 + 27 + 468 = 1743, which is already
         * styleable's a.
         */
        @t0
        public static final int B = 1275;
        @t0
        public static final int B0 = 1327;
        @t0
        public static final int B1 = 1379;
        @t0
        public static final int B2 = 1431;
        @t0
        public static final int B3 = 1483;
        @t0
        public static final int B4 = 1535;
        @t0
        public static final int B5 = 1587;
        @t0
        public static final int B6 = 1639;
        @t0
        public static final int B7 = 1691;
        @t0
        public static final int C = 1276;
        @t0
        public static final int C0 = 1328;
        @t0
        public static final int C1 = 1380;
        @t0
        public static final int C2 = 1432;
        @t0
        public static final int C3 = 1484;
        @t0
        public static final int C4 = 1536;
        @t0
        public static final int C5 = 1588;
        @t0
        public static final int C6 = 1640;
        @t0
        public static final int C7 = 1692;
        @t0
        public static final int D = 1277;
        @t0
        public static final int D0 = 1329;
        @t0
        public static final int D1 = 1381;
        @t0
        public static final int D2 = 1433;
        @t0
        public static final int D3 = 1485;
        @t0
        public static final int D4 = 1537;
        @t0
        public static final int D5 = 1589;
        @t0
        public static final int D6 = 1641;
        @t0
        public static final int D7 = 1693;
        @t0
        public static final int E = 1278;
        @t0
        public static final int E0 = 1330;
        @t0
        public static final int E1 = 1382;
        @t0
        public static final int E2 = 1434;
        @t0
        public static final int E3 = 1486;
        @t0
        public static final int E4 = 1538;
        @t0
        public static final int E5 = 1590;
        @t0
        public static final int E6 = 1642;
        @t0
        public static final int E7 = 1694;
        @t0
        public static final int F = 1279;
        @t0
        public static final int F0 = 1331;
        @t0
        public static final int F1 = 1383;
        @t0
        public static final int F2 = 1435;
        @t0
        public static final int F3 = 1487;
        @t0
        public static final int F4 = 1539;
        @t0
        public static final int F5 = 1591;
        @t0
        public static final int F6 = 1643;
        @t0
        public static final int F7 = 1695;
        @t0
        public static final int G = 1280;
        @t0
        public static final int G0 = 1332;
        @t0
        public static final int G1 = 1384;
        @t0
        public static final int G2 = 1436;
        @t0
        public static final int G3 = 1488;
        @t0
        public static final int G4 = 1540;
        @t0
        public static final int G5 = 1592;
        @t0
        public static final int G6 = 1644;
        @t0
        public static final int G7 = 1696;
        @t0
        public static final int H = 1281;
        @t0
        public static final int H0 = 1333;
        @t0
        public static final int H1 = 1385;
        @t0
        public static final int H2 = 1437;
        @t0
        public static final int H3 = 1489;
        @t0
        public static final int H4 = 1541;
        @t0
        public static final int H5 = 1593;
        @t0
        public static final int H6 = 1645;
        @t0
        public static final int H7 = 1697;
        @t0
        public static final int I = 1282;
        @t0
        public static final int I0 = 1334;
        @t0
        public static final int I1 = 1386;
        @t0
        public static final int I2 = 1438;
        @t0
        public static final int I3 = 1490;
        @t0
        public static final int I4 = 1542;
        @t0
        public static final int I5 = 1594;
        @t0
        public static final int I6 = 1646;
        @t0
        public static final int I7 = 1698;
        @t0
        public static final int J = 1283;
        @t0
        public static final int J0 = 1335;
        @t0
        public static final int J1 = 1387;
        @t0
        public static final int J2 = 1439;
        @t0
        public static final int J3 = 1491;
        @t0
        public static final int J4 = 1543;
        @t0
        public static final int J5 = 1595;
        @t0
        public static final int J6 = 1647;
        @t0
        public static final int J7 = 1699;
        @t0
        public static final int K = 1284;
        @t0
        public static final int K0 = 1336;
        @t0
        public static final int K1 = 1388;
        @t0
        public static final int K2 = 1440;
        @t0
        public static final int K3 = 1492;
        @t0
        public static final int K4 = 1544;
        @t0
        public static final int K5 = 1596;
        @t0
        public static final int K6 = 1648;
        @t0
        public static final int K7 = 1700;
        @t0
        public static final int L = 1285;
        @t0
        public static final int L0 = 1337;
        @t0
        public static final int L1 = 1389;
        @t0
        public static final int L2 = 1441;
        @t0
        public static final int L3 = 1493;
        @t0
        public static final int L4 = 1545;
        @t0
        public static final int L5 = 1597;
        @t0
        public static final int L6 = 1649;
        @t0
        public static final int L7 = 1701;
        @t0
        public static final int M = 1286;
        @t0
        public static final int M0 = 1338;
        @t0
        public static final int M1 = 1390;
        @t0
        public static final int M2 = 1442;
        @t0
        public static final int M3 = 1494;
        @t0
        public static final int M4 = 1546;
        @t0
        public static final int M5 = 1598;
        @t0
        public static final int M6 = 1650;
        @t0
        public static final int M7 = 1702;
        @t0
        public static final int N = 1287;
        @t0
        public static final int N0 = 1339;
        @t0
        public static final int N1 = 1391;
        @t0
        public static final int N2 = 1443;
        @t0
        public static final int N3 = 1495;
        @t0
        public static final int N4 = 1547;
        @t0
        public static final int N5 = 1599;
        @t0
        public static final int N6 = 1651;
        @t0
        public static final int N7 = 1703;
        @t0
        public static final int O = 1288;
        @t0
        public static final int O0 = 1340;
        @t0
        public static final int O1 = 1392;
        @t0
        public static final int O2 = 1444;
        @t0
        public static final int O3 = 1496;
        @t0
        public static final int O4 = 1548;
        @t0
        public static final int O5 = 1600;
        @t0
        public static final int O6 = 1652;
        @t0
        public static final int O7 = 1704;
        @t0
        public static final int P = 1289;
        @t0
        public static final int P0 = 1341;
        @t0
        public static final int P1 = 1393;
        @t0
        public static final int P2 = 1445;
        @t0
        public static final int P3 = 1497;
        @t0
        public static final int P4 = 1549;
        @t0
        public static final int P5 = 1601;
        @t0
        public static final int P6 = 1653;
        @t0
        public static final int P7 = 1705;
        @t0
        public static final int Q = 1290;
        @t0
        public static final int Q0 = 1342;
        @t0
        public static final int Q1 = 1394;
        @t0
        public static final int Q2 = 1446;
        @t0
        public static final int Q3 = 1498;
        @t0
        public static final int Q4 = 1550;
        @t0
        public static final int Q5 = 1602;
        @t0
        public static final int Q6 = 1654;
        @t0
        public static final int Q7 = 1706;
        @t0
        public static final int R = 1291;
        @t0
        public static final int R0 = 1343;
        @t0
        public static final int R1 = 1395;
        @t0
        public static final int R2 = 1447;
        @t0
        public static final int R3 = 1499;
        @t0
        public static final int R4 = 1551;
        @t0
        public static final int R5 = 1603;
        @t0
        public static final int R6 = 1655;
        @t0
        public static final int R7 = 1707;
        @t0
        public static final int S = 1292;
        @t0
        public static final int S0 = 1344;
        @t0
        public static final int S1 = 1396;
        @t0
        public static final int S2 = 1448;
        @t0
        public static final int S3 = 1500;
        @t0
        public static final int S4 = 1552;
        @t0
        public static final int S5 = 1604;
        @t0
        public static final int S6 = 1656;
        @t0
        public static final int S7 = 1708;
        @t0
        public static final int T = 1293;
        @t0
        public static final int T0 = 1345;
        @t0
        public static final int T1 = 1397;
        @t0
        public static final int T2 = 1449;
        @t0
        public static final int T3 = 1501;
        @t0
        public static final int T4 = 1553;
        @t0
        public static final int T5 = 1605;
        @t0
        public static final int T6 = 1657;
        @t0
        public static final int T7 = 1709;
        @t0
        public static final int U = 1294;
        @t0
        public static final int U0 = 1346;
        @t0
        public static final int U1 = 1398;
        @t0
        public static final int U2 = 1450;
        @t0
        public static final int U3 = 1502;
        @t0
        public static final int U4 = 1554;
        @t0
        public static final int U5 = 1606;
        @t0
        public static final int U6 = 1658;
        @t0
        public static final int U7 = 1710;
        @t0
        public static final int V = 1295;
        @t0
        public static final int V0 = 1347;
        @t0
        public static final int V1 = 1399;
        @t0
        public static final int V2 = 1451;
        @t0
        public static final int V3 = 1503;
        @t0
        public static final int V4 = 1555;
        @t0
        public static final int V5 = 1607;
        @t0
        public static final int V6 = 1659;
        @t0
        public static final int V7 = 1711;
        @t0
        public static final int W = 1296;
        @t0
        public static final int W0 = 1348;
        @t0
        public static final int W1 = 1400;
        @t0
        public static final int W2 = 1452;
        @t0
        public static final int W3 = 1504;
        @t0
        public static final int W4 = 1556;
        @t0
        public static final int W5 = 1608;
        @t0
        public static final int W6 = 1660;
        @t0
        public static final int W7 = 1712;
        @t0
        public static final int X = 1297;
        @t0
        public static final int X0 = 1349;
        @t0
        public static final int X1 = 1401;
        @t0
        public static final int X2 = 1453;
        @t0
        public static final int X3 = 1505;
        @t0
        public static final int X4 = 1557;
        @t0
        public static final int X5 = 1609;
        @t0
        public static final int X6 = 1661;
        @t0
        public static final int X7 = 1713;
        @t0
        public static final int Y = 1298;
        @t0
        public static final int Y0 = 1350;
        @t0
        public static final int Y1 = 1402;
        @t0
        public static final int Y2 = 1454;
        @t0
        public static final int Y3 = 1506;
        @t0
        public static final int Y4 = 1558;
        @t0
        public static final int Y5 = 1610;
        @t0
        public static final int Y6 = 1662;
        @t0
        public static final int Y7 = 1714;
        @t0
        public static final int Z = 1299;
        @t0
        public static final int Z0 = 1351;
        @t0
        public static final int Z1 = 1403;
        @t0
        public static final int Z2 = 1455;
        @t0
        public static final int Z3 = 1507;
        @t0
        public static final int Z4 = 1559;
        @t0
        public static final int Z5 = 1611;
        @t0
        public static final int Z6 = 1663;
        /**
         * Z7 = 1248 + 51 + 52 × 8 = 1715. The next value, 1716, goes to a8, the first of the
         * 8-suffixed names.
         */
        @t0
        public static final int Z7 = 1715;
        /**
         * a = 1248 is the base of this block.
         */
        @t0
        public static final int a = 1248;
        @t0
        public static final int a0 = 1300;
        @t0
        public static final int a1 = 1352;
        @t0
        public static final int a2 = 1404;
        @t0
        public static final int a3 = 1456;
        @t0
        public static final int a4 = 1508;
        @t0
        public static final int a5 = 1560;
        @t0
        public static final int a6 = 1612;
        @t0
        public static final int a7 = 1664;
        /**
         * a8 = 1248 + 52 × 9 = 1716. All 26 lowercase letters reach suffix 8, but only A among the
         * capitals.
         */
        @t0
        public static final int a8 = 1716;
        @t0
        public static final int b = 1249;
        @t0
        public static final int b0 = 1301;
        @t0
        public static final int b1 = 1353;
        @t0
        public static final int b2 = 1405;
        @t0
        public static final int b3 = 1457;
        @t0
        public static final int b4 = 1509;
        @t0
        public static final int b5 = 1561;
        @t0
        public static final int b6 = 1613;
        @t0
        public static final int b7 = 1665;
        @t0
        public static final int b8 = 1717;
        @t0
        public static final int c = 1250;
        @t0
        public static final int c0 = 1302;
        @t0
        public static final int c1 = 1354;
        @t0
        public static final int c2 = 1406;
        @t0
        public static final int c3 = 1458;
        @t0
        public static final int c4 = 1510;
        @t0
        public static final int c5 = 1562;
        @t0
        public static final int c6 = 1614;
        @t0
        public static final int c7 = 1666;
        @t0
        public static final int c8 = 1718;
        @t0
        public static final int d = 1251;
        @t0
        public static final int d0 = 1303;
        @t0
        public static final int d1 = 1355;
        @t0
        public static final int d2 = 1407;
        @t0
        public static final int d3 = 1459;
        @t0
        public static final int d4 = 1511;
        @t0
        public static final int d5 = 1563;
        @t0
        public static final int d6 = 1615;
        @t0
        public static final int d7 = 1667;
        @t0
        public static final int d8 = 1719;
        @t0
        public static final int e = 1252;
        @t0
        public static final int e0 = 1304;
        @t0
        public static final int e1 = 1356;
        @t0
        public static final int e2 = 1408;
        @t0
        public static final int e3 = 1460;
        @t0
        public static final int e4 = 1512;
        @t0
        public static final int e5 = 1564;
        @t0
        public static final int e6 = 1616;
        @t0
        public static final int e7 = 1668;
        @t0
        public static final int e8 = 1720;
        @t0
        public static final int f = 1253;
        @t0
        public static final int f0 = 1305;
        @t0
        public static final int f1 = 1357;
        @t0
        public static final int f2 = 1409;
        @t0
        public static final int f3 = 1461;
        @t0
        public static final int f4 = 1513;
        @t0
        public static final int f5 = 1565;
        @t0
        public static final int f6 = 1617;
        @t0
        public static final int f7 = 1669;
        @t0
        public static final int f8 = 1721;
        @t0
        public static final int g = 1254;
        @t0
        public static final int g0 = 1306;
        @t0
        public static final int g1 = 1358;
        @t0
        public static final int g2 = 1410;
        @t0
        public static final int g3 = 1462;
        @t0
        public static final int g4 = 1514;
        @t0
        public static final int g5 = 1566;
        @t0
        public static final int g6 = 1618;
        @t0
        public static final int g7 = 1670;
        @t0
        public static final int g8 = 1722;
        @t0
        public static final int h = 1255;
        @t0
        public static final int h0 = 1307;
        @t0
        public static final int h1 = 1359;
        @t0
        public static final int h2 = 1411;
        @t0
        public static final int h3 = 1463;
        @t0
        public static final int h4 = 1515;
        @t0
        public static final int h5 = 1567;
        @t0
        public static final int h6 = 1619;
        @t0
        public static final int h7 = 1671;
        @t0
        public static final int h8 = 1723;
        @t0
        public static final int i = 1256;
        @t0
        public static final int i0 = 1308;
        @t0
        public static final int i1 = 1360;
        @t0
        public static final int i2 = 1412;
        @t0
        public static final int i3 = 1464;
        @t0
        public static final int i4 = 1516;
        @t0
        public static final int i5 = 1568;
        @t0
        public static final int i6 = 1620;
        @t0
        public static final int i7 = 1672;
        @t0
        public static final int i8 = 1724;
        @t0
        public static final int j = 1257;
        @t0
        public static final int j0 = 1309;
        @t0
        public static final int j1 = 1361;
        @t0
        public static final int j2 = 1413;
        @t0
        public static final int j3 = 1465;
        @t0
        public static final int j4 = 1517;
        @t0
        public static final int j5 = 1569;
        @t0
        public static final int j6 = 1621;
        @t0
        public static final int j7 = 1673;
        @t0
        public static final int j8 = 1725;
        @t0
        public static final int k = 1258;
        @t0
        public static final int k0 = 1310;
        @t0
        public static final int k1 = 1362;
        @t0
        public static final int k2 = 1414;
        @t0
        public static final int k3 = 1466;
        @t0
        public static final int k4 = 1518;
        @t0
        public static final int k5 = 1570;
        @t0
        public static final int k6 = 1622;
        @t0
        public static final int k7 = 1674;
        @t0
        public static final int k8 = 1726;
        @t0
        public static final int l = 1259;
        @t0
        public static final int l0 = 1311;
        @t0
        public static final int l1 = 1363;
        @t0
        public static final int l2 = 1415;
        @t0
        public static final int l3 = 1467;
        @t0
        public static final int l4 = 1519;
        @t0
        public static final int l5 = 1571;
        @t0
        public static final int l6 = 1623;
        @t0
        public static final int l7 = 1675;
        @t0
        public static final int l8 = 1727;
        @t0
        public static final int m = 1260;
        @t0
        public static final int m0 = 1312;
        @t0
        public static final int m1 = 1364;
        @t0
        public static final int m2 = 1416;
        @t0
        public static final int m3 = 1468;
        @t0
        public static final int m4 = 1520;
        @t0
        public static final int m5 = 1572;
        @t0
        public static final int m6 = 1624;
        @t0
        public static final int m7 = 1676;
        @t0
        public static final int m8 = 1728;
        @t0
        public static final int n = 1261;
        @t0
        public static final int n0 = 1313;
        @t0
        public static final int n1 = 1365;
        @t0
        public static final int n2 = 1417;
        @t0
        public static final int n3 = 1469;
        @t0
        public static final int n4 = 1521;
        @t0
        public static final int n5 = 1573;
        @t0
        public static final int n6 = 1625;
        @t0
        public static final int n7 = 1677;
        @t0
        public static final int n8 = 1729;
        @t0
        public static final int o = 1262;
        @t0
        public static final int o0 = 1314;
        @t0
        public static final int o1 = 1366;
        @t0
        public static final int o2 = 1418;
        @t0
        public static final int o3 = 1470;
        @t0
        public static final int o4 = 1522;
        @t0
        public static final int o5 = 1574;
        @t0
        public static final int o6 = 1626;
        @t0
        public static final int o7 = 1678;
        @t0
        public static final int o8 = 1730;
        @t0
        public static final int p = 1263;
        @t0
        public static final int p0 = 1315;
        @t0
        public static final int p1 = 1367;
        @t0
        public static final int p2 = 1419;
        @t0
        public static final int p3 = 1471;
        @t0
        public static final int p4 = 1523;
        @t0
        public static final int p5 = 1575;
        @t0
        public static final int p6 = 1627;
        @t0
        public static final int p7 = 1679;
        @t0
        public static final int p8 = 1731;
        @t0
        public static final int q = 1264;
        @t0
        public static final int q0 = 1316;
        @t0
        public static final int q1 = 1368;
        @t0
        public static final int q2 = 1420;
        @t0
        public static final int q3 = 1472;
        @t0
        public static final int q4 = 1524;
        @t0
        public static final int q5 = 1576;
        @t0
        public static final int q6 = 1628;
        @t0
        public static final int q7 = 1680;
        @t0
        public static final int q8 = 1732;
        @t0
        public static final int r = 1265;
        @t0
        public static final int r0 = 1317;
        @t0
        public static final int r1 = 1369;
        @t0
        public static final int r2 = 1421;
        @t0
        public static final int r3 = 1473;
        @t0
        public static final int r4 = 1525;
        @t0
        public static final int r5 = 1577;
        @t0
        public static final int r6 = 1629;
        @t0
        public static final int r7 = 1681;
        @t0
        public static final int r8 = 1733;
        @t0
        public static final int s = 1266;
        @t0
        public static final int s0 = 1318;
        @t0
        public static final int s1 = 1370;
        @t0
        public static final int s2 = 1422;
        @t0
        public static final int s3 = 1474;
        @t0
        public static final int s4 = 1526;
        @t0
        public static final int s5 = 1578;
        @t0
        public static final int s6 = 1630;
        @t0
        public static final int s7 = 1682;
        @t0
        public static final int s8 = 1734;
        @t0
        public static final int t = 1267;
        @t0
        public static final int t0 = 1319;
        @t0
        public static final int t1 = 1371;
        @t0
        public static final int t2 = 1423;
        @t0
        public static final int t3 = 1475;
        @t0
        public static final int t4 = 1527;
        @t0
        public static final int t5 = 1579;
        @t0
        public static final int t6 = 1631;
        @t0
        public static final int t7 = 1683;
        @t0
        public static final int t8 = 1735;
        @t0
        public static final int u = 1268;
        @t0
        public static final int u0 = 1320;
        @t0
        public static final int u1 = 1372;
        @t0
        public static final int u2 = 1424;
        @t0
        public static final int u3 = 1476;
        @t0
        public static final int u4 = 1528;
        @t0
        public static final int u5 = 1580;
        @t0
        public static final int u6 = 1632;
        @t0
        public static final int u7 = 1684;
        @t0
        public static final int u8 = 1736;
        @t0
        public static final int v = 1269;
        @t0
        public static final int v0 = 1321;
        @t0
        public static final int v1 = 1373;
        @t0
        public static final int v2 = 1425;
        @t0
        public static final int v3 = 1477;
        @t0
        public static final int v4 = 1529;
        @t0
        public static final int v5 = 1581;
        @t0
        public static final int v6 = 1633;
        @t0
        public static final int v7 = 1685;
        @t0
        public static final int v8 = 1737;
        @t0
        public static final int w = 1270;
        @t0
        public static final int w0 = 1322;
        @t0
        public static final int w1 = 1374;
        @t0
        public static final int w2 = 1426;
        @t0
        public static final int w3 = 1478;
        @t0
        public static final int w4 = 1530;
        @t0
        public static final int w5 = 1582;
        @t0
        public static final int w6 = 1634;
        @t0
        public static final int w7 = 1686;
        @t0
        public static final int w8 = 1738;
        @t0
        public static final int x = 1271;
        @t0
        public static final int x0 = 1323;
        @t0
        public static final int x1 = 1375;
        @t0
        public static final int x2 = 1427;
        @t0
        public static final int x3 = 1479;
        @t0
        public static final int x4 = 1531;
        @t0
        public static final int x5 = 1583;
        @t0
        public static final int x6 = 1635;
        @t0
        public static final int x7 = 1687;
        @t0
        public static final int x8 = 1739;
        @t0
        public static final int y = 1272;
        @t0
        public static final int y0 = 1324;
        @t0
        public static final int y1 = 1376;
        @t0
        public static final int y2 = 1428;
        @t0
        public static final int y3 = 1480;
        @t0
        public static final int y4 = 1532;
        @t0
        public static final int y5 = 1584;
        @t0
        public static final int y6 = 1636;
        @t0
        public static final int y7 = 1688;
        @t0
        public static final int y8 = 1740;
        @t0
        public static final int z = 1273;
        @t0
        public static final int z0 = 1325;
        @t0
        public static final int z1 = 1377;
        @t0
        public static final int z2 = 1429;
        @t0
        public static final int z3 = 1481;
        @t0
        public static final int z4 = 1533;
        @t0
        public static final int z5 = 1585;
        @t0
        public static final int z6 = 1637;
        @t0
        public static final int z7 = 1689;
        @t0
        public static final int z8 = 1741;
    }

    public static final class string {
        /**
         * A = 1190 + 26 = 1216.
         */
        @s0
        public static final int A = 1216;
        @s0
        public static final int B = 1217;
        @s0
        public static final int C = 1218;
        @s0
        public static final int D = 1219;
        @s0
        public static final int E = 1220;
        @s0
        public static final int F = 1221;
        @s0
        public static final int G = 1222;
        @s0
        public static final int H = 1223;
        @s0
        public static final int I = 1224;
        @s0
        public static final int J = 1225;
        @s0
        public static final int K = 1226;
        @s0
        public static final int L = 1227;
        @s0
        public static final int M = 1228;
        @s0
        public static final int N = 1229;
        @s0
        public static final int O = 1230;
        @s0
        public static final int P = 1231;
        @s0
        public static final int Q = 1232;
        @s0
        public static final int R = 1233;
        @s0
        public static final int S = 1234;
        @s0
        public static final int T = 1235;
        @s0
        public static final int U = 1236;
        @s0
        public static final int V = 1237;
        @s0
        public static final int W = 1238;
        @s0
        public static final int X = 1239;
        @s0
        public static final int Y = 1240;
        /**
         * Z = 1241 is the last name without a suffix. The next value, 1242, goes to a0.
         */
        @s0
        public static final int Z = 1241;
        /**
         * a = 1190 is the base of this block.
         */
        @s0
        public static final int a = 1190;
        @s0
        public static final int a0 = 1242;
        @s0
        public static final int b = 1191;
        @s0
        public static final int b0 = 1243;
        @s0
        public static final int c = 1192;
        @s0
        public static final int c0 = 1244;
        @s0
        public static final int d = 1193;
        @s0
        public static final int d0 = 1245;
        @s0
        public static final int e = 1194;
        @s0
        public static final int e0 = 1246;
        @s0
        public static final int f = 1195;
        /**
         * f0 = 1190 + 5 + 52 = 1247 is the last value in this block. g0 would be 1248, which is
         * already style's a.
         */
        @s0
        public static final int f0 = 1247;
        /**
         * Row g and every later row have no 0-suffixed name here.
         */
        @s0
        public static final int g = 1196;
        @s0
        public static final int h = 1197;
        @s0
        public static final int i = 1198;
        @s0
        public static final int j = 1199;
        @s0
        public static final int k = 1200;
        @s0
        public static final int l = 1201;
        @s0
        public static final int m = 1202;
        @s0
        public static final int n = 1203;
        @s0
        public static final int o = 1204;
        @s0
        public static final int p = 1205;
        @s0
        public static final int q = 1206;
        @s0
        public static final int r = 1207;
        @s0
        public static final int s = 1208;
        @s0
        public static final int t = 1209;
        @s0
        public static final int u = 1210;
        @s0
        public static final int v = 1211;
        @s0
        public static final int w = 1212;
        @s0
        public static final int x = 1213;
        @s0
        public static final int y = 1214;
        @s0
        public static final int z = 1215;
    }

    /**
     * This class has a single field, at 1189. That value sits between layout's last value, 1188,
     * and string's first, 1190.
     */
    public static final class menu {
        /**
         * This is the only value in this block, so it is both its first and last.
         */
        @f0
        public static final int a = 1189;
    }

    public static final class layout {
        /**
         * A = 1133 + 26 = 1159.
         */
        @c0
        public static final int A = 1159;
        @c0
        public static final int B = 1160;
        @c0
        public static final int C = 1161;
        @c0
        public static final int D = 1162;
        @c0
        public static final int E = 1163;
        @c0
        public static final int F = 1164;
        @c0
        public static final int G = 1165;
        @c0
        public static final int H = 1166;
        @c0
        public static final int I = 1167;
        @c0
        public static final int J = 1168;
        @c0
        public static final int K = 1169;
        @c0
        public static final int L = 1170;
        @c0
        public static final int M = 1171;
        @c0
        public static final int N = 1172;
        @c0
        public static final int O = 1173;
        @c0
        public static final int P = 1174;
        @c0
        public static final int Q = 1175;
        @c0
        public static final int R = 1176;
        @c0
        public static final int S = 1177;
        @c0
        public static final int T = 1178;
        @c0
        public static final int U = 1179;
        @c0
        public static final int V = 1180;
        @c0
        public static final int W = 1181;
        @c0
        public static final int X = 1182;
        @c0
        public static final int Y = 1183;
        @c0
        public static final int Z = 1184;
        /**
         * a = 1133 is the base of this block, right after integer's last value, o = 1132.
         */
        @c0
        public static final int a = 1133;
        @c0
        public static final int a0 = 1185;
        @c0
        public static final int b = 1134;
        @c0
        public static final int b0 = 1186;
        @c0
        public static final int c = 1135;
        @c0
        public static final int c0 = 1187;
        @c0
        public static final int d = 1136;
        /**
         * d0 = 1133 + 3 + 52 = 1188 is the last value in this block.
         */
        @c0
        public static final int d0 = 1188;
        /**
         * Row e has no 0-suffixed name. e0 would be 1133 + 4 + 52 = 1189, which is menu's a.
         */
        @c0
        public static final int e = 1137;
        @c0
        public static final int f = 1138;
        @c0
        public static final int g = 1139;
        @c0
        public static final int h = 1140;
        @c0
        public static final int i = 1141;
        @c0
        public static final int j = 1142;
        @c0
        public static final int k = 1143;
        @c0
        public static final int l = 1144;
        @c0
        public static final int m = 1145;
        @c0
        public static final int n = 1146;
        @c0
        public static final int o = 1147;
        @c0
        public static final int p = 1148;
        @c0
        public static final int q = 1149;
        @c0
        public static final int r = 1150;
        @c0
        public static final int s = 1151;
        @c0
        public static final int t = 1152;
        @c0
        public static final int u = 1153;
        @c0
        public static final int v = 1154;
        @c0
        public static final int w = 1155;
        @c0
        public static final int x = 1156;
        @c0
        public static final int y = 1157;
        @c0
        public static final int z = 1158;
    }

    public static final class integer {
        /**
         * a = 1118 is the base, right after id's last value, c2 = 1117.
         */
        @a0
        public static final int a = 1118;
        @a0
        public static final int b = 1119;
        @a0
        public static final int c = 1120;
        @a0
        public static final int d = 1121;
        @a0
        public static final int e = 1122;
        @a0
        public static final int f = 1123;
        @a0
        public static final int g = 1124;
        @a0
        public static final int h = 1125;
        @a0
        public static final int i = 1126;
        @a0
        public static final int j = 1127;
        @a0
        public static final int k = 1128;
        @a0
        public static final int l = 1129;
        @a0
        public static final int m = 1130;
        @a0
        public static final int n = 1131;
        /**
         * o = 1132 is the last value in this block. p would be 1133, which is layout's a.
         */
        @a0
        public static final int o = 1132;
    }

    public static final class id {
        /**
         * A = 959 + 26 = 985.
         */
        @w
        public static final int A = 985;
        @w
        public static final int A0 = 1037;
        @w
        public static final int A1 = 1089;
        @w
        public static final int B = 986;
        @w
        public static final int B0 = 1038;
        @w
        public static final int B1 = 1090;
        @w
        public static final int C = 987;
        @w
        public static final int C0 = 1039;
        @w
        public static final int C1 = 1091;
        @w
        public static final int D = 988;
        @w
        public static final int D0 = 1040;
        @w
        public static final int D1 = 1092;
        @w
        public static final int E = 989;
        @w
        public static final int E0 = 1041;
        @w
        public static final int E1 = 1093;
        @w
        public static final int F = 990;
        @w
        public static final int F0 = 1042;
        @w
        public static final int F1 = 1094;
        @w
        public static final int G = 991;
        @w
        public static final int G0 = 1043;
        @w
        public static final int G1 = 1095;
        @w
        public static final int H = 992;
        @w
        public static final int H0 = 1044;
        @w
        public static final int H1 = 1096;
        @w
        public static final int I = 993;
        @w
        public static final int I0 = 1045;
        @w
        public static final int I1 = 1097;
        @w
        public static final int J = 994;
        @w
        public static final int J0 = 1046;
        @w
        public static final int J1 = 1098;
        @w
        public static final int K = 995;
        @w
        public static final int K0 = 1047;
        @w
        public static final int K1 = 1099;
        @w
        public static final int L = 996;
        @w
        public static final int L0 = 1048;
        @w
        public static final int L1 = 1100;
        @w
        public static final int M = 997;
        @w
        public static final int M0 = 1049;
        @w
        public static final int M1 = 1101;
        @w
        public static final int N = 998;
        @w
        public static final int N0 = 1050;
        @w
        public static final int N1 = 1102;
        @w
        public static final int O = 999;
        @w
        public static final int O0 = 1051;
        @w
        public static final int O1 = 1103;
        @w
        public static final int P = 1000;
        @w
        public static final int P0 = 1052;
        @w
        public static final int P1 = 1104;
        @w
        public static final int Q = 1001;
        @w
        public static final int Q0 = 1053;
        @w
        public static final int Q1 = 1105;
        @w
        public static final int R = 1002;
        @w
        public static final int R0 = 1054;
        @w
        public static final int R1 = 1106;
        @w
        public static final int S = 1003;
        @w
        public static final int S0 = 1055;
        @w
        public static final int S1 = 1107;
        @w
        public static final int T = 1004;
        @w
        public static final int T0 = 1056;
        @w
        public static final int T1 = 1108;
        @w
        public static final int U = 1005;
        @w
        public static final int U0 = 1057;
        @w
        public static final int U1 = 1109;
        @w
        public static final int V = 1006;
        @w
        public static final int V0 = 1058;
        @w
        public static final int V1 = 1110;
        @w
        public static final int W = 1007;
        @w
        public static final int W0 = 1059;
        @w
        public static final int W1 = 1111;
        @w
        public static final int X = 1008;
        @w
        public static final int X0 = 1060;
        @w
        public static final int X1 = 1112;
        @w
        public static final int Y = 1009;
        @w
        public static final int Y0 = 1061;
        @w
        public static final int Y1 = 1113;
        @w
        public static final int Z = 1010;
        @w
        public static final int Z0 = 1062;
        @w
        public static final int Z1 = 1114;
        /**
         * a = 959 is the base of this block, right after drawable's last value, j1 = 958.
         */
        @w
        public static final int a = 959;
        @w
        public static final int a0 = 1011;
        @w
        public static final int a1 = 1063;
        /**
         * a2 = 959 + 52 × 3 = 1115. Only a, b and c reach suffix 2.
         */
        @w
        public static final int a2 = 1115;
        @w
        public static final int b = 960;
        @w
        public static final int b0 = 1012;
        @w
        public static final int b1 = 1064;
        @w
        public static final int b2 = 1116;
        @w
        public static final int c = 961;
        @w
        public static final int c0 = 1013;
        @w
        public static final int c1 = 1065;
        /**
         * c2 = 959 + 2 + 156 = 1117 is the last value in this block.
         */
        @w
        public static final int c2 = 1117;
        /**
         * Row d stops at d1. d2 would be 959 + 3 + 156 = 1118, which is integer's a.
         */
        @w
        public static final int d = 962;
        @w
        public static final int d0 = 1014;
        @w
        public static final int d1 = 1066;
        @w
        public static final int e = 963;
        @w
        public static final int e0 = 1015;
        @w
        public static final int e1 = 1067;
        @w
        public static final int f = 964;
        @w
        public static final int f0 = 1016;
        @w
        public static final int f1 = 1068;
        @w
        public static final int g = 965;
        @w
        public static final int g0 = 1017;
        @w
        public static final int g1 = 1069;
        @w
        public static final int h = 966;
        @w
        public static final int h0 = 1018;
        @w
        public static final int h1 = 1070;
        @w
        public static final int i = 967;
        @w
        public static final int i0 = 1019;
        @w
        public static final int i1 = 1071;
        @w
        public static final int j = 968;
        @w
        public static final int j0 = 1020;
        @w
        public static final int j1 = 1072;
        @w
        public static final int k = 969;
        @w
        public static final int k0 = 1021;
        @w
        public static final int k1 = 1073;
        @w
        public static final int l = 970;
        @w
        public static final int l0 = 1022;
        @w
        public static final int l1 = 1074;
        @w
        public static final int m = 971;
        @w
        public static final int m0 = 1023;
        @w
        public static final int m1 = 1075;
        @w
        public static final int n = 972;
        @w
        public static final int n0 = 1024;
        @w
        public static final int n1 = 1076;
        @w
        public static final int o = 973;
        @w
        public static final int o0 = 1025;
        @w
        public static final int o1 = 1077;
        @w
        public static final int p = 974;
        @w
        public static final int p0 = 1026;
        @w
        public static final int p1 = 1078;
        @w
        public static final int q = 975;
        @w
        public static final int q0 = 1027;
        @w
        public static final int q1 = 1079;
        @w
        public static final int r = 976;
        @w
        public static final int r0 = 1028;
        @w
        public static final int r1 = 1080;
        @w
        public static final int s = 977;
        @w
        public static final int s0 = 1029;
        @w
        public static final int s1 = 1081;
        @w
        public static final int t = 978;
        @w
        public static final int t0 = 1030;
        @w
        public static final int t1 = 1082;
        @w
        public static final int u = 979;
        @w
        public static final int u0 = 1031;
        @w
        public static final int u1 = 1083;
        @w
        public static final int v = 980;
        @w
        public static final int v0 = 1032;
        @w
        public static final int v1 = 1084;
        @w
        public static final int w = 981;
        @w
        public static final int w0 = 1033;
        @w
        public static final int w1 = 1085;
        @w
        public static final int x = 982;
        @w
        public static final int x0 = 1034;
        @w
        public static final int x1 = 1086;
        @w
        public static final int y = 983;
        @w
        public static final int y0 = 1035;
        @w
        public static final int y1 = 1087;
        @w
        public static final int z = 984;
        @w
        public static final int z0 = 1036;
        @w
        public static final int z1 = 1088;
    }

    public static final class drawable {
        /**
         * A = 845 + 26 = 871.
         */
        @q
        public static final int A = 871;
        @q
        public static final int A0 = 923;
        @q
        public static final int B = 872;
        @q
        public static final int B0 = 924;
        @q
        public static final int C = 873;
        @q
        public static final int C0 = 925;
        @q
        public static final int D = 874;
        @q
        public static final int D0 = 926;
        @q
        public static final int E = 875;
        @q
        public static final int E0 = 927;
        @q
        public static final int F = 876;
        @q
        public static final int F0 = 928;
        @q
        public static final int G = 877;
        @q
        public static final int G0 = 929;
        @q
        public static final int H = 878;
        @q
        public static final int H0 = 930;
        @q
        public static final int I = 879;
        @q
        public static final int I0 = 931;
        @q
        public static final int J = 880;
        @q
        public static final int J0 = 932;
        @q
        public static final int K = 881;
        @q
        public static final int K0 = 933;
        @q
        public static final int L = 882;
        @q
        public static final int L0 = 934;
        @q
        public static final int M = 883;
        @q
        public static final int M0 = 935;
        @q
        public static final int N = 884;
        @q
        public static final int N0 = 936;
        @q
        public static final int O = 885;
        @q
        public static final int O0 = 937;
        @q
        public static final int P = 886;
        @q
        public static final int P0 = 938;
        @q
        public static final int Q = 887;
        @q
        public static final int Q0 = 939;
        @q
        public static final int R = 888;
        @q
        public static final int R0 = 940;
        @q
        public static final int S = 889;
        @q
        public static final int S0 = 941;
        @q
        public static final int T = 890;
        @q
        public static final int T0 = 942;
        @q
        public static final int U = 891;
        @q
        public static final int U0 = 943;
        @q
        public static final int V = 892;
        @q
        public static final int V0 = 944;
        @q
        public static final int W = 893;
        @q
        public static final int W0 = 945;
        @q
        public static final int X = 894;
        @q
        public static final int X0 = 946;
        @q
        public static final int Y = 895;
        @q
        public static final int Y0 = 947;
        @q
        public static final int Z = 896;
        @q
        public static final int Z0 = 948;
        /**
         * a = 845 is the base of this block, right after dimen's last value, g3 = 844.
         */
        @q
        public static final int a = 845;
        @q
        public static final int a0 = 897;
        @q
        public static final int a1 = 949;
        @q
        public static final int b = 846;
        @q
        public static final int b0 = 898;
        @q
        public static final int b1 = 950;
        @q
        public static final int c = 847;
        @q
        public static final int c0 = 899;
        @q
        public static final int c1 = 951;
        @q
        public static final int d = 848;
        @q
        public static final int d0 = 900;
        @q
        public static final int d1 = 952;
        @q
        public static final int e = 849;
        @q
        public static final int e0 = 901;
        @q
        public static final int e1 = 953;
        @q
        public static final int f = 850;
        @q
        public static final int f0 = 902;
        @q
        public static final int f1 = 954;
        @q
        public static final int g = 851;
        @q
        public static final int g0 = 903;
        @q
        public static final int g1 = 955;
        @q
        public static final int h = 852;
        @q
        public static final int h0 = 904;
        @q
        public static final int h1 = 956;
        @q
        public static final int i = 853;
        @q
        public static final int i0 = 905;
        @q
        public static final int i1 = 957;
        @q
        public static final int j = 854;
        @q
        public static final int j0 = 906;
        /**
         * j1 = 845 + 9 + 104 = 958 is the last value in this block.
         */
        @q
        public static final int j1 = 958;
        /**
         * Row k stops at k0. k1 would be 845 + 10 + 104 = 959, which is id's a.
         */
        @q
        public static final int k = 855;
        @q
        public static final int k0 = 907;
        @q
        public static final int l = 856;
        @q
        public static final int l0 = 908;
        @q
        public static final int m = 857;
        @q
        public static final int m0 = 909;
        @q
        public static final int n = 858;
        @q
        public static final int n0 = 910;
        @q
        public static final int o = 859;
        @q
        public static final int o0 = 911;
        @q
        public static final int p = 860;
        @q
        public static final int p0 = 912;
        @q
        public static final int q = 861;
        @q
        public static final int q0 = 913;
        @q
        public static final int r = 862;
        @q
        public static final int r0 = 914;
        @q
        public static final int s = 863;
        @q
        public static final int s0 = 915;
        @q
        public static final int t = 864;
        @q
        public static final int t0 = 916;
        @q
        public static final int u = 865;
        @q
        public static final int u0 = 917;
        @q
        public static final int v = 866;
        @q
        public static final int v0 = 918;
        @q
        public static final int w = 867;
        @q
        public static final int w0 = 919;
        @q
        public static final int x = 868;
        @q
        public static final int x0 = 920;
        @q
        public static final int y = 869;
        @q
        public static final int y0 = 921;
        @q
        public static final int z = 870;
        @q
        public static final int z0 = 922;
    }

    public static final class dimen {
        /**
         * A = 630 + 26 = 656.
         */
        @o
        public static final int A = 656;
        @o
        public static final int A0 = 708;
        @o
        public static final int A1 = 760;
        @o
        public static final int A2 = 812;
        @o
        public static final int B = 657;
        @o
        public static final int B0 = 709;
        @o
        public static final int B1 = 761;
        @o
        public static final int B2 = 813;
        @o
        public static final int C = 658;
        @o
        public static final int C0 = 710;
        @o
        public static final int C1 = 762;
        @o
        public static final int C2 = 814;
        @o
        public static final int D = 659;
        @o
        public static final int D0 = 711;
        @o
        public static final int D1 = 763;
        @o
        public static final int D2 = 815;
        @o
        public static final int E = 660;
        @o
        public static final int E0 = 712;
        @o
        public static final int E1 = 764;
        @o
        public static final int E2 = 816;
        @o
        public static final int F = 661;
        @o
        public static final int F0 = 713;
        @o
        public static final int F1 = 765;
        @o
        public static final int F2 = 817;
        @o
        public static final int G = 662;
        @o
        public static final int G0 = 714;
        @o
        public static final int G1 = 766;
        @o
        public static final int G2 = 818;
        @o
        public static final int H = 663;
        @o
        public static final int H0 = 715;
        @o
        public static final int H1 = 767;
        @o
        public static final int H2 = 819;
        @o
        public static final int I = 664;
        @o
        public static final int I0 = 716;
        @o
        public static final int I1 = 768;
        @o
        public static final int I2 = 820;
        @o
        public static final int J = 665;
        @o
        public static final int J0 = 717;
        @o
        public static final int J1 = 769;
        @o
        public static final int J2 = 821;
        @o
        public static final int K = 666;
        @o
        public static final int K0 = 718;
        @o
        public static final int K1 = 770;
        @o
        public static final int K2 = 822;
        @o
        public static final int L = 667;
        @o
        public static final int L0 = 719;
        @o
        public static final int L1 = 771;
        @o
        public static final int L2 = 823;
        @o
        public static final int M = 668;
        @o
        public static final int M0 = 720;
        @o
        public static final int M1 = 772;
        @o
        public static final int M2 = 824;
        @o
        public static final int N = 669;
        @o
        public static final int N0 = 721;
        @o
        public static final int N1 = 773;
        @o
        public static final int N2 = 825;
        @o
        public static final int O = 670;
        @o
        public static final int O0 = 722;
        @o
        public static final int O1 = 774;
        @o
        public static final int O2 = 826;
        @o
        public static final int P = 671;
        @o
        public static final int P0 = 723;
        @o
        public static final int P1 = 775;
        @o
        public static final int P2 = 827;
        @o
        public static final int Q = 672;
        @o
        public static final int Q0 = 724;
        @o
        public static final int Q1 = 776;
        @o
        public static final int Q2 = 828;
        @o
        public static final int R = 673;
        @o
        public static final int R0 = 725;
        @o
        public static final int R1 = 777;
        @o
        public static final int R2 = 829;
        @o
        public static final int S = 674;
        @o
        public static final int S0 = 726;
        @o
        public static final int S1 = 778;
        @o
        public static final int S2 = 830;
        @o
        public static final int T = 675;
        @o
        public static final int T0 = 727;
        @o
        public static final int T1 = 779;
        @o
        public static final int T2 = 831;
        @o
        public static final int U = 676;
        @o
        public static final int U0 = 728;
        @o
        public static final int U1 = 780;
        @o
        public static final int U2 = 832;
        @o
        public static final int V = 677;
        @o
        public static final int V0 = 729;
        @o
        public static final int V1 = 781;
        @o
        public static final int V2 = 833;
        @o
        public static final int W = 678;
        @o
        public static final int W0 = 730;
        @o
        public static final int W1 = 782;
        @o
        public static final int W2 = 834;
        @o
        public static final int X = 679;
        @o
        public static final int X0 = 731;
        @o
        public static final int X1 = 783;
        @o
        public static final int X2 = 835;
        @o
        public static final int Y = 680;
        @o
        public static final int Y0 = 732;
        @o
        public static final int Y1 = 784;
        @o
        public static final int Y2 = 836;
        @o
        public static final int Z = 681;
        @o
        public static final int Z0 = 733;
        @o
        public static final int Z1 = 785;
        @o
        public static final int Z2 = 837;
        /**
         * a = 630 is the base of this block, right after color's last value, B1 = 629.
         */
        @o
        public static final int a = 630;
        @o
        public static final int a0 = 682;
        @o
        public static final int a1 = 734;
        @o
        public static final int a2 = 786;
        /**
         * a3 = 630 + 52 × 4 = 838. Only a through g reach suffix 3.
         */
        @o
        public static final int a3 = 838;
        @o
        public static final int b = 631;
        @o
        public static final int b0 = 683;
        @o
        public static final int b1 = 735;
        @o
        public static final int b2 = 787;
        @o
        public static final int b3 = 839;
        @o
        public static final int c = 632;
        @o
        public static final int c0 = 684;
        @o
        public static final int c1 = 736;
        @o
        public static final int c2 = 788;
        @o
        public static final int c3 = 840;
        @o
        public static final int d = 633;
        @o
        public static final int d0 = 685;
        @o
        public static final int d1 = 737;
        @o
        public static final int d2 = 789;
        @o
        public static final int d3 = 841;
        @o
        public static final int e = 634;
        @o
        public static final int e0 = 686;
        @o
        public static final int e1 = 738;
        @o
        public static final int e2 = 790;
        @o
        public static final int e3 = 842;
        @o
        public static final int f = 635;
        @o
        public static final int f0 = 687;
        @o
        public static final int f1 = 739;
        @o
        public static final int f2 = 791;
        @o
        public static final int f3 = 843;
        @o
        public static final int g = 636;
        @o
        public static final int g0 = 688;
        @o
        public static final int g1 = 740;
        @o
        public static final int g2 = 792;
        /**
         * g3 = 630 + 6 + 208 = 844 is the last value in this block.
         */
        @o
        public static final int g3 = 844;
        /**
         * Row h stops at h2. h3 would be 630 + 7 + 208 = 845, which is drawable's a.
         */
        @o
        public static final int h = 637;
        @o
        public static final int h0 = 689;
        @o
        public static final int h1 = 741;
        @o
        public static final int h2 = 793;
        @o
        public static final int i = 638;
        @o
        public static final int i0 = 690;
        @o
        public static final int i1 = 742;
        @o
        public static final int i2 = 794;
        @o
        public static final int j = 639;
        @o
        public static final int j0 = 691;
        @o
        public static final int j1 = 743;
        @o
        public static final int j2 = 795;
        @o
        public static final int k = 640;
        @o
        public static final int k0 = 692;
        @o
        public static final int k1 = 744;
        @o
        public static final int k2 = 796;
        @o
        public static final int l = 641;
        @o
        public static final int l0 = 693;
        @o
        public static final int l1 = 745;
        @o
        public static final int l2 = 797;
        @o
        public static final int m = 642;
        @o
        public static final int m0 = 694;
        @o
        public static final int m1 = 746;
        @o
        public static final int m2 = 798;
        @o
        public static final int n = 643;
        @o
        public static final int n0 = 695;
        @o
        public static final int n1 = 747;
        @o
        public static final int n2 = 799;
        @o
        public static final int o = 644;
        @o
        public static final int o0 = 696;
        @o
        public static final int o1 = 748;
        @o
        public static final int o2 = 800;
        @o
        public static final int p = 645;
        @o
        public static final int p0 = 697;
        @o
        public static final int p1 = 749;
        @o
        public static final int p2 = 801;
        @o
        public static final int q = 646;
        @o
        public static final int q0 = 698;
        @o
        public static final int q1 = 750;
        @o
        public static final int q2 = 802;
        @o
        public static final int r = 647;
        @o
        public static final int r0 = 699;
        @o
        public static final int r1 = 751;
        @o
        public static final int r2 = 803;
        @o
        public static final int s = 648;
        @o
        public static final int s0 = 700;
        @o
        public static final int s1 = 752;
        @o
        public static final int s2 = 804;
        @o
        public static final int t = 649;
        @o
        public static final int t0 = 701;
        @o
        public static final int t1 = 753;
        @o
        public static final int t2 = 805;
        @o
        public static final int u = 650;
        @o
        public static final int u0 = 702;
        @o
        public static final int u1 = 754;
        @o
        public static final int u2 = 806;
        @o
        public static final int v = 651;
        @o
        public static final int v0 = 703;
        @o
        public static final int v1 = 755;
        @o
        public static final int v2 = 807;
        @o
        public static final int w = 652;
        @o
        public static final int w0 = 704;
        @o
        public static final int w1 = 756;
        @o
        public static final int w2 = 808;
        @o
        public static final int x = 653;
        @o
        public static final int x0 = 705;
        @o
        public static final int x1 = 757;
        @o
        public static final int x2 = 809;
        @o
        public static final int y = 654;
        @o
        public static final int y0 = 706;
        @o
        public static final int y1 = 758;
        @o
        public static final int y2 = 810;
        @o
        public static final int z = 655;
        @o
        public static final int z0 = 707;
        @o
        public static final int z1 = 759;
        @o
        public static final int z2 = 811;
    }

    /**
     * Every field here carries the same androidx.annotation.m annotation, written with its package
     * name. The block runs from 498 to 629 (132 fields): every letter with no suffix and with 0,
     * then a1–z1, A1 and B1.
     */
    public static final class color {
        /**
         * A = 498 + 26 = 524.
         */
        @androidx.annotation.m
        public static final int A = 524;
        @androidx.annotation.m
        public static final int A0 = 576;
        /**
         * A1 = 498 + 26 + 104 = 628. Only A and B among the capitals reach suffix 1.
         */
        @androidx.annotation.m
        public static final int A1 = 628;
        @androidx.annotation.m
        public static final int B = 525;
        @androidx.annotation.m
        public static final int B0 = 577;
        /**
         * B1 = 629 is the last value in this block.
         */
        @androidx.annotation.m
        public static final int B1 = 629;
        /**
         * Row C stops at C0. C1 would be 498 + 28 + 104 = 630, which is dimen's a.
         */
        @androidx.annotation.m
        public static final int C = 526;
        @androidx.annotation.m
        public static final int C0 = 578;
        @androidx.annotation.m
        public static final int D = 527;
        @androidx.annotation.m
        public static final int D0 = 579;
        @androidx.annotation.m
        public static final int E = 528;
        @androidx.annotation.m
        public static final int E0 = 580;
        @androidx.annotation.m
        public static final int F = 529;
        @androidx.annotation.m
        public static final int F0 = 581;
        @androidx.annotation.m
        public static final int G = 530;
        @androidx.annotation.m
        public static final int G0 = 582;
        @androidx.annotation.m
        public static final int H = 531;
        @androidx.annotation.m
        public static final int H0 = 583;
        @androidx.annotation.m
        public static final int I = 532;
        @androidx.annotation.m
        public static final int I0 = 584;
        @androidx.annotation.m
        public static final int J = 533;
        @androidx.annotation.m
        public static final int J0 = 585;
        @androidx.annotation.m
        public static final int K = 534;
        @androidx.annotation.m
        public static final int K0 = 586;
        @androidx.annotation.m
        public static final int L = 535;
        @androidx.annotation.m
        public static final int L0 = 587;
        @androidx.annotation.m
        public static final int M = 536;
        @androidx.annotation.m
        public static final int M0 = 588;
        @androidx.annotation.m
        public static final int N = 537;
        @androidx.annotation.m
        public static final int N0 = 589;
        @androidx.annotation.m
        public static final int O = 538;
        @androidx.annotation.m
        public static final int O0 = 590;
        @androidx.annotation.m
        public static final int P = 539;
        @androidx.annotation.m
        public static final int P0 = 591;
        @androidx.annotation.m
        public static final int Q = 540;
        @androidx.annotation.m
        public static final int Q0 = 592;
        @androidx.annotation.m
        public static final int R = 541;
        @androidx.annotation.m
        public static final int R0 = 593;
        @androidx.annotation.m
        public static final int S = 542;
        @androidx.annotation.m
        public static final int S0 = 594;
        @androidx.annotation.m
        public static final int T = 543;
        @androidx.annotation.m
        public static final int T0 = 595;
        @androidx.annotation.m
        public static final int U = 544;
        @androidx.annotation.m
        public static final int U0 = 596;
        @androidx.annotation.m
        public static final int V = 545;
        @androidx.annotation.m
        public static final int V0 = 597;
        @androidx.annotation.m
        public static final int W = 546;
        @androidx.annotation.m
        public static final int W0 = 598;
        @androidx.annotation.m
        public static final int X = 547;
        @androidx.annotation.m
        public static final int X0 = 599;
        @androidx.annotation.m
        public static final int Y = 548;
        @androidx.annotation.m
        public static final int Y0 = 600;
        @androidx.annotation.m
        public static final int Z = 549;
        @androidx.annotation.m
        public static final int Z0 = 601;
        /**
         * a = 498 is the base of this block, right after bool's last value, d = 497.
         */
        @androidx.annotation.m
        public static final int a = 498;
        @androidx.annotation.m
        public static final int a0 = 550;
        @androidx.annotation.m
        public static final int a1 = 602;
        @androidx.annotation.m
        public static final int b = 499;
        @androidx.annotation.m
        public static final int b0 = 551;
        @androidx.annotation.m
        public static final int b1 = 603;
        @androidx.annotation.m
        public static final int c = 500;
        @androidx.annotation.m
        public static final int c0 = 552;
        @androidx.annotation.m
        public static final int c1 = 604;
        @androidx.annotation.m
        public static final int d = 501;
        @androidx.annotation.m
        public static final int d0 = 553;
        @androidx.annotation.m
        public static final int d1 = 605;
        @androidx.annotation.m
        public static final int e = 502;
        @androidx.annotation.m
        public static final int e0 = 554;
        @androidx.annotation.m
        public static final int e1 = 606;
        @androidx.annotation.m
        public static final int f = 503;
        @androidx.annotation.m
        public static final int f0 = 555;
        @androidx.annotation.m
        public static final int f1 = 607;
        @androidx.annotation.m
        public static final int g = 504;
        @androidx.annotation.m
        public static final int g0 = 556;
        @androidx.annotation.m
        public static final int g1 = 608;
        @androidx.annotation.m
        public static final int h = 505;
        @androidx.annotation.m
        public static final int h0 = 557;
        @androidx.annotation.m
        public static final int h1 = 609;
        @androidx.annotation.m
        public static final int i = 506;
        @androidx.annotation.m
        public static final int i0 = 558;
        @androidx.annotation.m
        public static final int i1 = 610;
        @androidx.annotation.m
        public static final int j = 507;
        @androidx.annotation.m
        public static final int j0 = 559;
        @androidx.annotation.m
        public static final int j1 = 611;
        @androidx.annotation.m
        public static final int k = 508;
        @androidx.annotation.m
        public static final int k0 = 560;
        @androidx.annotation.m
        public static final int k1 = 612;
        @androidx.annotation.m
        public static final int l = 509;
        @androidx.annotation.m
        public static final int l0 = 561;
        @androidx.annotation.m
        public static final int l1 = 613;
        @androidx.annotation.m
        public static final int m = 510;
        @androidx.annotation.m
        public static final int m0 = 562;
        @androidx.annotation.m
        public static final int m1 = 614;
        @androidx.annotation.m
        public static final int n = 511;
        @androidx.annotation.m
        public static final int n0 = 563;
        @androidx.annotation.m
        public static final int n1 = 615;
        @androidx.annotation.m
        public static final int o = 512;
        @androidx.annotation.m
        public static final int o0 = 564;
        @androidx.annotation.m
        public static final int o1 = 616;
        @androidx.annotation.m
        public static final int p = 513;
        @androidx.annotation.m
        public static final int p0 = 565;
        @androidx.annotation.m
        public static final int p1 = 617;
        @androidx.annotation.m
        public static final int q = 514;
        @androidx.annotation.m
        public static final int q0 = 566;
        @androidx.annotation.m
        public static final int q1 = 618;
        @androidx.annotation.m
        public static final int r = 515;
        @androidx.annotation.m
        public static final int r0 = 567;
        @androidx.annotation.m
        public static final int r1 = 619;
        @androidx.annotation.m
        public static final int s = 516;
        @androidx.annotation.m
        public static final int s0 = 568;
        @androidx.annotation.m
        public static final int s1 = 620;
        @androidx.annotation.m
        public static final int t = 517;
        @androidx.annotation.m
        public static final int t0 = 569;
        @androidx.annotation.m
        public static final int t1 = 621;
        @androidx.annotation.m
        public static final int u = 518;
        @androidx.annotation.m
        public static final int u0 = 570;
        @androidx.annotation.m
        public static final int u1 = 622;
        @androidx.annotation.m
        public static final int v = 519;
        @androidx.annotation.m
        public static final int v0 = 571;
        @androidx.annotation.m
        public static final int v1 = 623;
        @androidx.annotation.m
        public static final int w = 520;
        @androidx.annotation.m
        public static final int w0 = 572;
        @androidx.annotation.m
        public static final int w1 = 624;
        @androidx.annotation.m
        public static final int x = 521;
        @androidx.annotation.m
        public static final int x0 = 573;
        @androidx.annotation.m
        public static final int x1 = 625;
        @androidx.annotation.m
        public static final int y = 522;
        @androidx.annotation.m
        public static final int y0 = 574;
        @androidx.annotation.m
        public static final int y1 = 626;
        @androidx.annotation.m
        public static final int z = 523;
        @androidx.annotation.m
        public static final int z0 = 575;
        @androidx.annotation.m
        public static final int z1 = 627;
    }

    /**
     * Every field here carries the same androidx.annotation.h annotation. The block runs from 494
     * to 497 (4 fields, a–d).
     */
    public static final class bool {
        /**
         * a = 494 follows attr's last value, i8 = 493.
         */
        @androidx.annotation.h
        public static final int a = 494;
        @androidx.annotation.h
        public static final int b = 495;
        @androidx.annotation.h
        public static final int c = 496;
        /**
         * d = 497 is the last value in this block. e would be 498, which is color's a.
         */
        @androidx.annotation.h
        public static final int d = 497;
    }

    /**
     * Every field here carries the same androidx.annotation.f_2 annotation. The block runs from 17
     * to 493 (477 fields). Every letter reaches suffix 7, and a–i also have suffix 8.
     */
    public static final class attr {
        /**
         * A = 17 + 26 = 43.
         */
        @androidx.annotation.f_2
        public static final int A = 43;
        @androidx.annotation.f_2
        public static final int A0 = 95;
        @androidx.annotation.f_2
        public static final int A1 = 147;
        @androidx.annotation.f_2
        public static final int A2 = 199;
        @androidx.annotation.f_2
        public static final int A3 = 251;
        @androidx.annotation.f_2
        public static final int A4 = 303;
        @androidx.annotation.f_2
        public static final int A5 = 355;
        @androidx.annotation.f_2
        public static final int A6 = 407;
        /**
         * A7 = 17 + 26 + 52 × 8 = 459. Capital rows stop at suffix 7.
         */
        @androidx.annotation.f_2
        public static final int A7 = 459;
        @androidx.annotation.f_2
        public static final int B = 44;
        @androidx.annotation.f_2
        public static final int B0 = 96;
        @androidx.annotation.f_2
        public static final int B1 = 148;
        @androidx.annotation.f_2
        public static final int B2 = 200;
        @androidx.annotation.f_2
        public static final int B3 = 252;
        @androidx.annotation.f_2
        public static final int B4 = 304;
        @androidx.annotation.f_2
        public static final int B5 = 356;
        @androidx.annotation.f_2
        public static final int B6 = 408;
        @androidx.annotation.f_2
        public static final int B7 = 460;
        @androidx.annotation.f_2
        public static final int C = 45;
        @androidx.annotation.f_2
        public static final int C0 = 97;
        @androidx.annotation.f_2
        public static final int C1 = 149;
        @androidx.annotation.f_2
        public static final int C2 = 201;
        @androidx.annotation.f_2
        public static final int C3 = 253;
        @androidx.annotation.f_2
        public static final int C4 = 305;
        @androidx.annotation.f_2
        public static final int C5 = 357;
        @androidx.annotation.f_2
        public static final int C6 = 409;
        @androidx.annotation.f_2
        public static final int C7 = 461;
        @androidx.annotation.f_2
        public static final int D = 46;
        @androidx.annotation.f_2
        public static final int D0 = 98;
        @androidx.annotation.f_2
        public static final int D1 = 150;
        @androidx.annotation.f_2
        public static final int D2 = 202;
        @androidx.annotation.f_2
        public static final int D3 = 254;
        @androidx.annotation.f_2
        public static final int D4 = 306;
        @androidx.annotation.f_2
        public static final int D5 = 358;
        @androidx.annotation.f_2
        public static final int D6 = 410;
        @androidx.annotation.f_2
        public static final int D7 = 462;
        @androidx.annotation.f_2
        public static final int E = 47;
        @androidx.annotation.f_2
        public static final int E0 = 99;
        @androidx.annotation.f_2
        public static final int E1 = 151;
        @androidx.annotation.f_2
        public static final int E2 = 203;
        @androidx.annotation.f_2
        public static final int E3 = 255;
        @androidx.annotation.f_2
        public static final int E4 = 307;
        @androidx.annotation.f_2
        public static final int E5 = 359;
        @androidx.annotation.f_2
        public static final int E6 = 411;
        @androidx.annotation.f_2
        public static final int E7 = 463;
        @androidx.annotation.f_2
        public static final int F = 48;
        @androidx.annotation.f_2
        public static final int F0 = 100;
        @androidx.annotation.f_2
        public static final int F1 = 152;
        @androidx.annotation.f_2
        public static final int F2 = 204;
        @androidx.annotation.f_2
        public static final int F3 = 256;
        @androidx.annotation.f_2
        public static final int F4 = 308;
        @androidx.annotation.f_2
        public static final int F5 = 360;
        @androidx.annotation.f_2
        public static final int F6 = 412;
        @androidx.annotation.f_2
        public static final int F7 = 464;
        @androidx.annotation.f_2
        public static final int G = 49;
        @androidx.annotation.f_2
        public static final int G0 = 101;
        @androidx.annotation.f_2
        public static final int G1 = 153;
        @androidx.annotation.f_2
        public static final int G2 = 205;
        @androidx.annotation.f_2
        public static final int G3 = 257;
        @androidx.annotation.f_2
        public static final int G4 = 309;
        @androidx.annotation.f_2
        public static final int G5 = 361;
        @androidx.annotation.f_2
        public static final int G6 = 413;
        @androidx.annotation.f_2
        public static final int G7 = 465;
        @androidx.annotation.f_2
        public static final int H = 50;
        @androidx.annotation.f_2
        public static final int H0 = 102;
        @androidx.annotation.f_2
        public static final int H1 = 154;
        @androidx.annotation.f_2
        public static final int H2 = 206;
        @androidx.annotation.f_2
        public static final int H3 = 258;
        @androidx.annotation.f_2
        public static final int H4 = 310;
        @androidx.annotation.f_2
        public static final int H5 = 362;
        @androidx.annotation.f_2
        public static final int H6 = 414;
        @androidx.annotation.f_2
        public static final int H7 = 466;
        @androidx.annotation.f_2
        public static final int I = 51;
        @androidx.annotation.f_2
        public static final int I0 = 103;
        @androidx.annotation.f_2
        public static final int I1 = 155;
        @androidx.annotation.f_2
        public static final int I2 = 207;
        @androidx.annotation.f_2
        public static final int I3 = 259;
        @androidx.annotation.f_2
        public static final int I4 = 311;
        @androidx.annotation.f_2
        public static final int I5 = 363;
        @androidx.annotation.f_2
        public static final int I6 = 415;
        @androidx.annotation.f_2
        public static final int I7 = 467;
        @androidx.annotation.f_2
        public static final int J = 52;
        @androidx.annotation.f_2
        public static final int J0 = 104;
        @androidx.annotation.f_2
        public static final int J1 = 156;
        @androidx.annotation.f_2
        public static final int J2 = 208;
        @androidx.annotation.f_2
        public static final int J3 = 260;
        @androidx.annotation.f_2
        public static final int J4 = 312;
        @androidx.annotation.f_2
        public static final int J5 = 364;
        @androidx.annotation.f_2
        public static final int J6 = 416;
        @androidx.annotation.f_2
        public static final int J7 = 468;
        @androidx.annotation.f_2
        public static final int K = 53;
        @androidx.annotation.f_2
        public static final int K0 = 105;
        @androidx.annotation.f_2
        public static final int K1 = 157;
        @androidx.annotation.f_2
        public static final int K2 = 209;
        @androidx.annotation.f_2
        public static final int K3 = 261;
        @androidx.annotation.f_2
        public static final int K4 = 313;
        @androidx.annotation.f_2
        public static final int K5 = 365;
        @androidx.annotation.f_2
        public static final int K6 = 417;
        @androidx.annotation.f_2
        public static final int K7 = 469;
        @androidx.annotation.f_2
        public static final int L = 54;
        @androidx.annotation.f_2
        public static final int L0 = 106;
        @androidx.annotation.f_2
        public static final int L1 = 158;
        @androidx.annotation.f_2
        public static final int L2 = 210;
        @androidx.annotation.f_2
        public static final int L3 = 262;
        @androidx.annotation.f_2
        public static final int L4 = 314;
        @androidx.annotation.f_2
        public static final int L5 = 366;
        @androidx.annotation.f_2
        public static final int L6 = 418;
        @androidx.annotation.f_2
        public static final int L7 = 470;
        @androidx.annotation.f_2
        public static final int M = 55;
        @androidx.annotation.f_2
        public static final int M0 = 107;
        @androidx.annotation.f_2
        public static final int M1 = 159;
        @androidx.annotation.f_2
        public static final int M2 = 211;
        @androidx.annotation.f_2
        public static final int M3 = 263;
        @androidx.annotation.f_2
        public static final int M4 = 315;
        @androidx.annotation.f_2
        public static final int M5 = 367;
        @androidx.annotation.f_2
        public static final int M6 = 419;
        @androidx.annotation.f_2
        public static final int M7 = 471;
        @androidx.annotation.f_2
        public static final int N = 56;
        @androidx.annotation.f_2
        public static final int N0 = 108;
        @androidx.annotation.f_2
        public static final int N1 = 160;
        @androidx.annotation.f_2
        public static final int N2 = 212;
        @androidx.annotation.f_2
        public static final int N3 = 264;
        @androidx.annotation.f_2
        public static final int N4 = 316;
        @androidx.annotation.f_2
        public static final int N5 = 368;
        @androidx.annotation.f_2
        public static final int N6 = 420;
        @androidx.annotation.f_2
        public static final int N7 = 472;
        @androidx.annotation.f_2
        public static final int O = 57;
        @androidx.annotation.f_2
        public static final int O0 = 109;
        @androidx.annotation.f_2
        public static final int O1 = 161;
        @androidx.annotation.f_2
        public static final int O2 = 213;
        @androidx.annotation.f_2
        public static final int O3 = 265;
        @androidx.annotation.f_2
        public static final int O4 = 317;
        @androidx.annotation.f_2
        public static final int O5 = 369;
        @androidx.annotation.f_2
        public static final int O6 = 421;
        @androidx.annotation.f_2
        public static final int O7 = 473;
        @androidx.annotation.f_2
        public static final int P = 58;
        @androidx.annotation.f_2
        public static final int P0 = 110;
        @androidx.annotation.f_2
        public static final int P1 = 162;
        @androidx.annotation.f_2
        public static final int P2 = 214;
        @androidx.annotation.f_2
        public static final int P3 = 266;
        @androidx.annotation.f_2
        public static final int P4 = 318;
        @androidx.annotation.f_2
        public static final int P5 = 370;
        @androidx.annotation.f_2
        public static final int P6 = 422;
        @androidx.annotation.f_2
        public static final int P7 = 474;
        @androidx.annotation.f_2
        public static final int Q = 59;
        @androidx.annotation.f_2
        public static final int Q0 = 111;
        @androidx.annotation.f_2
        public static final int Q1 = 163;
        @androidx.annotation.f_2
        public static final int Q2 = 215;
        @androidx.annotation.f_2
        public static final int Q3 = 267;
        @androidx.annotation.f_2
        public static final int Q4 = 319;
        @androidx.annotation.f_2
        public static final int Q5 = 371;
        @androidx.annotation.f_2
        public static final int Q6 = 423;
        @androidx.annotation.f_2
        public static final int Q7 = 475;
        @androidx.annotation.f_2
        public static final int R = 60;
        @androidx.annotation.f_2
        public static final int R0 = 112;
        @androidx.annotation.f_2
        public static final int R1 = 164;
        @androidx.annotation.f_2
        public static final int R2 = 216;
        @androidx.annotation.f_2
        public static final int R3 = 268;
        @androidx.annotation.f_2
        public static final int R4 = 320;
        @androidx.annotation.f_2
        public static final int R5 = 372;
        @androidx.annotation.f_2
        public static final int R6 = 424;
        @androidx.annotation.f_2
        public static final int R7 = 476;
        @androidx.annotation.f_2
        public static final int S = 61;
        @androidx.annotation.f_2
        public static final int S0 = 113;
        @androidx.annotation.f_2
        public static final int S1 = 165;
        @androidx.annotation.f_2
        public static final int S2 = 217;
        @androidx.annotation.f_2
        public static final int S3 = 269;
        @androidx.annotation.f_2
        public static final int S4 = 321;
        @androidx.annotation.f_2
        public static final int S5 = 373;
        @androidx.annotation.f_2
        public static final int S6 = 425;
        @androidx.annotation.f_2
        public static final int S7 = 477;
        @androidx.annotation.f_2
        public static final int T = 62;
        @androidx.annotation.f_2
        public static final int T0 = 114;
        @androidx.annotation.f_2
        public static final int T1 = 166;
        @androidx.annotation.f_2
        public static final int T2 = 218;
        @androidx.annotation.f_2
        public static final int T3 = 270;
        @androidx.annotation.f_2
        public static final int T4 = 322;
        @androidx.annotation.f_2
        public static final int T5 = 374;
        @androidx.annotation.f_2
        public static final int T6 = 426;
        @androidx.annotation.f_2
        public static final int T7 = 478;
        @androidx.annotation.f_2
        public static final int U = 63;
        @androidx.annotation.f_2
        public static final int U0 = 115;
        @androidx.annotation.f_2
        public static final int U1 = 167;
        @androidx.annotation.f_2
        public static final int U2 = 219;
        @androidx.annotation.f_2
        public static final int U3 = 271;
        @androidx.annotation.f_2
        public static final int U4 = 323;
        @androidx.annotation.f_2
        public static final int U5 = 375;
        @androidx.annotation.f_2
        public static final int U6 = 427;
        @androidx.annotation.f_2
        public static final int U7 = 479;
        @androidx.annotation.f_2
        public static final int V = 64;
        @androidx.annotation.f_2
        public static final int V0 = 116;
        @androidx.annotation.f_2
        public static final int V1 = 168;
        @androidx.annotation.f_2
        public static final int V2 = 220;
        @androidx.annotation.f_2
        public static final int V3 = 272;
        @androidx.annotation.f_2
        public static final int V4 = 324;
        @androidx.annotation.f_2
        public static final int V5 = 376;
        @androidx.annotation.f_2
        public static final int V6 = 428;
        @androidx.annotation.f_2
        public static final int V7 = 480;
        @androidx.annotation.f_2
        public static final int W = 65;
        @androidx.annotation.f_2
        public static final int W0 = 117;
        @androidx.annotation.f_2
        public static final int W1 = 169;
        @androidx.annotation.f_2
        public static final int W2 = 221;
        @androidx.annotation.f_2
        public static final int W3 = 273;
        @androidx.annotation.f_2
        public static final int W4 = 325;
        @androidx.annotation.f_2
        public static final int W5 = 377;
        @androidx.annotation.f_2
        public static final int W6 = 429;
        @androidx.annotation.f_2
        public static final int W7 = 481;
        @androidx.annotation.f_2
        public static final int X = 66;
        @androidx.annotation.f_2
        public static final int X0 = 118;
        @androidx.annotation.f_2
        public static final int X1 = 170;
        @androidx.annotation.f_2
        public static final int X2 = 222;
        @androidx.annotation.f_2
        public static final int X3 = 274;
        @androidx.annotation.f_2
        public static final int X4 = 326;
        @androidx.annotation.f_2
        public static final int X5 = 378;
        @androidx.annotation.f_2
        public static final int X6 = 430;
        @androidx.annotation.f_2
        public static final int X7 = 482;
        @androidx.annotation.f_2
        public static final int Y = 67;
        @androidx.annotation.f_2
        public static final int Y0 = 119;
        @androidx.annotation.f_2
        public static final int Y1 = 171;
        @androidx.annotation.f_2
        public static final int Y2 = 223;
        @androidx.annotation.f_2
        public static final int Y3 = 275;
        @androidx.annotation.f_2
        public static final int Y4 = 327;
        @androidx.annotation.f_2
        public static final int Y5 = 379;
        @androidx.annotation.f_2
        public static final int Y6 = 431;
        @androidx.annotation.f_2
        public static final int Y7 = 483;
        @androidx.annotation.f_2
        public static final int Z = 68;
        @androidx.annotation.f_2
        public static final int Z0 = 120;
        @androidx.annotation.f_2
        public static final int Z1 = 172;
        @androidx.annotation.f_2
        public static final int Z2 = 224;
        @androidx.annotation.f_2
        public static final int Z3 = 276;
        @androidx.annotation.f_2
        public static final int Z4 = 328;
        @androidx.annotation.f_2
        public static final int Z5 = 380;
        @androidx.annotation.f_2
        public static final int Z6 = 432;
        @androidx.annotation.f_2
        public static final int Z7 = 484;
        /**
         * a = 17 is the base of this block, right after anim's last value, p = 16.
         */
        @androidx.annotation.f_2
        public static final int a = 17;
        @androidx.annotation.f_2
        public static final int a0 = 69;
        @androidx.annotation.f_2
        public static final int a1 = 121;
        @androidx.annotation.f_2
        public static final int a2 = 173;
        @androidx.annotation.f_2
        public static final int a3 = 225;
        @androidx.annotation.f_2
        public static final int a4 = 277;
        @androidx.annotation.f_2
        public static final int a5 = 329;
        @androidx.annotation.f_2
        public static final int a6 = 381;
        @androidx.annotation.f_2
        public static final int a7 = 433;
        /**
         * a8 = 17 + 52 × 9 = 485 is the first 8-suffixed name.
         */
        @androidx.annotation.f_2
        public static final int a8 = 485;
        @androidx.annotation.f_2
        public static final int b = 18;
        @androidx.annotation.f_2
        public static final int b0 = 70;
        @androidx.annotation.f_2
        public static final int b1 = 122;
        @androidx.annotation.f_2
        public static final int b2 = 174;
        @androidx.annotation.f_2
        public static final int b3 = 226;
        @androidx.annotation.f_2
        public static final int b4 = 278;
        @androidx.annotation.f_2
        public static final int b5 = 330;
        @androidx.annotation.f_2
        public static final int b6 = 382;
        @androidx.annotation.f_2
        public static final int b7 = 434;
        @androidx.annotation.f_2
        public static final int b8 = 486;
        @androidx.annotation.f_2
        public static final int c = 19;
        @androidx.annotation.f_2
        public static final int c0 = 71;
        @androidx.annotation.f_2
        public static final int c1 = 123;
        @androidx.annotation.f_2
        public static final int c2 = 175;
        @androidx.annotation.f_2
        public static final int c3 = 227;
        @androidx.annotation.f_2
        public static final int c4 = 279;
        @androidx.annotation.f_2
        public static final int c5 = 331;
        @androidx.annotation.f_2
        public static final int c6 = 383;
        @androidx.annotation.f_2
        public static final int c7 = 435;
        @androidx.annotation.f_2
        public static final int c8 = 487;
        @androidx.annotation.f_2
        public static final int d = 20;
        @androidx.annotation.f_2
        public static final int d0 = 72;
        @androidx.annotation.f_2
        public static final int d1 = 124;
        @androidx.annotation.f_2
        public static final int d2 = 176;
        @androidx.annotation.f_2
        public static final int d3 = 228;
        @androidx.annotation.f_2
        public static final int d4 = 280;
        @androidx.annotation.f_2
        public static final int d5 = 332;
        @androidx.annotation.f_2
        public static final int d6 = 384;
        @androidx.annotation.f_2
        public static final int d7 = 436;
        @androidx.annotation.f_2
        public static final int d8 = 488;
        @androidx.annotation.f_2
        public static final int e = 21;
        @androidx.annotation.f_2
        public static final int e0 = 73;
        @androidx.annotation.f_2
        public static final int e1 = 125;
        @androidx.annotation.f_2
        public static final int e2 = 177;
        @androidx.annotation.f_2
        public static final int e3 = 229;
        @androidx.annotation.f_2
        public static final int e4 = 281;
        @androidx.annotation.f_2
        public static final int e5 = 333;
        @androidx.annotation.f_2
        public static final int e6 = 385;
        @androidx.annotation.f_2
        public static final int e7 = 437;
        @androidx.annotation.f_2
        public static final int e8 = 489;
        @androidx.annotation.f_2
        public static final int f = 22;
        @androidx.annotation.f_2
        public static final int f0 = 74;
        @androidx.annotation.f_2
        public static final int f1 = 126;
        @androidx.annotation.f_2
        public static final int f2 = 178;
        @androidx.annotation.f_2
        public static final int f3 = 230;
        @androidx.annotation.f_2
        public static final int f4 = 282;
        @androidx.annotation.f_2
        public static final int f5 = 334;
        @androidx.annotation.f_2
        public static final int f6 = 386;
        @androidx.annotation.f_2
        public static final int f7 = 438;
        @androidx.annotation.f_2
        public static final int f8 = 490;
        @androidx.annotation.f_2
        public static final int g = 23;
        @androidx.annotation.f_2
        public static final int g0 = 75;
        @androidx.annotation.f_2
        public static final int g1 = 127;
        @androidx.annotation.f_2
        public static final int g2 = 179;
        @androidx.annotation.f_2
        public static final int g3 = 231;
        @androidx.annotation.f_2
        public static final int g4 = 283;
        @androidx.annotation.f_2
        public static final int g5 = 335;
        @androidx.annotation.f_2
        public static final int g6 = 387;
        @androidx.annotation.f_2
        public static final int g7 = 439;
        @androidx.annotation.f_2
        public static final int g8 = 491;
        @androidx.annotation.f_2
        public static final int h = 24;
        @androidx.annotation.f_2
        public static final int h0 = 76;
        @androidx.annotation.f_2
        public static final int h1 = 128;
        @androidx.annotation.f_2
        public static final int h2 = 180;
        @androidx.annotation.f_2
        public static final int h3 = 232;
        @androidx.annotation.f_2
        public static final int h4 = 284;
        @androidx.annotation.f_2
        public static final int h5 = 336;
        @androidx.annotation.f_2
        public static final int h6 = 388;
        @androidx.annotation.f_2
        public static final int h7 = 440;
        @androidx.annotation.f_2
        public static final int h8 = 492;
        @androidx.annotation.f_2
        public static final int i = 25;
        @androidx.annotation.f_2
        public static final int i0 = 77;
        @androidx.annotation.f_2
        public static final int i1 = 129;
        @androidx.annotation.f_2
        public static final int i2 = 181;
        @androidx.annotation.f_2
        public static final int i3 = 233;
        @androidx.annotation.f_2
        public static final int i4 = 285;
        @androidx.annotation.f_2
        public static final int i5 = 337;
        @androidx.annotation.f_2
        public static final int i6 = 389;
        @androidx.annotation.f_2
        public static final int i7 = 441;
        /**
         * i8 = 17 + 8 + 468 = 493 is the last value in this block.
         */
        @androidx.annotation.f_2
        public static final int i8 = 493;
        /**
         * Row j stops at j7. j8 would be 17 + 9 + 468 = 494, which is bool's a.
         */
        @androidx.annotation.f_2
        public static final int j = 26;
        @androidx.annotation.f_2
        public static final int j0 = 78;
        @androidx.annotation.f_2
        public static final int j1 = 130;
        @androidx.annotation.f_2
        public static final int j2 = 182;
        @androidx.annotation.f_2
        public static final int j3 = 234;
        @androidx.annotation.f_2
        public static final int j4 = 286;
        @androidx.annotation.f_2
        public static final int j5 = 338;
        @androidx.annotation.f_2
        public static final int j6 = 390;
        @androidx.annotation.f_2
        public static final int j7 = 442;
        @androidx.annotation.f_2
        public static final int k = 27;
        @androidx.annotation.f_2
        public static final int k0 = 79;
        @androidx.annotation.f_2
        public static final int k1 = 131;
        @androidx.annotation.f_2
        public static final int k2 = 183;
        @androidx.annotation.f_2
        public static final int k3 = 235;
        @androidx.annotation.f_2
        public static final int k4 = 287;
        @androidx.annotation.f_2
        public static final int k5 = 339;
        @androidx.annotation.f_2
        public static final int k6 = 391;
        @androidx.annotation.f_2
        public static final int k7 = 443;
        @androidx.annotation.f_2
        public static final int l = 28;
        @androidx.annotation.f_2
        public static final int l0 = 80;
        @androidx.annotation.f_2
        public static final int l1 = 132;
        @androidx.annotation.f_2
        public static final int l2 = 184;
        @androidx.annotation.f_2
        public static final int l3 = 236;
        @androidx.annotation.f_2
        public static final int l4 = 288;
        @androidx.annotation.f_2
        public static final int l5 = 340;
        @androidx.annotation.f_2
        public static final int l6 = 392;
        @androidx.annotation.f_2
        public static final int l7 = 444;
        @androidx.annotation.f_2
        public static final int m = 29;
        @androidx.annotation.f_2
        public static final int m0 = 81;
        @androidx.annotation.f_2
        public static final int m1 = 133;
        @androidx.annotation.f_2
        public static final int m2 = 185;
        @androidx.annotation.f_2
        public static final int m3 = 237;
        @androidx.annotation.f_2
        public static final int m4 = 289;
        @androidx.annotation.f_2
        public static final int m5 = 341;
        @androidx.annotation.f_2
        public static final int m6 = 393;
        @androidx.annotation.f_2
        public static final int m7 = 445;
        @androidx.annotation.f_2
        public static final int n = 30;
        @androidx.annotation.f_2
        public static final int n0 = 82;
        @androidx.annotation.f_2
        public static final int n1 = 134;
        @androidx.annotation.f_2
        public static final int n2 = 186;
        @androidx.annotation.f_2
        public static final int n3 = 238;
        @androidx.annotation.f_2
        public static final int n4 = 290;
        @androidx.annotation.f_2
        public static final int n5 = 342;
        @androidx.annotation.f_2
        public static final int n6 = 394;
        @androidx.annotation.f_2
        public static final int n7 = 446;
        @androidx.annotation.f_2
        public static final int o = 31;
        @androidx.annotation.f_2
        public static final int o0 = 83;
        @androidx.annotation.f_2
        public static final int o1 = 135;
        @androidx.annotation.f_2
        public static final int o2 = 187;
        @androidx.annotation.f_2
        public static final int o3 = 239;
        @androidx.annotation.f_2
        public static final int o4 = 291;
        @androidx.annotation.f_2
        public static final int o5 = 343;
        @androidx.annotation.f_2
        public static final int o6 = 395;
        @androidx.annotation.f_2
        public static final int o7 = 447;
        @androidx.annotation.f_2
        public static final int p = 32;
        @androidx.annotation.f_2
        public static final int p0 = 84;
        @androidx.annotation.f_2
        public static final int p1 = 136;
        @androidx.annotation.f_2
        public static final int p2 = 188;
        @androidx.annotation.f_2
        public static final int p3 = 240;
        @androidx.annotation.f_2
        public static final int p4 = 292;
        @androidx.annotation.f_2
        public static final int p5 = 344;
        @androidx.annotation.f_2
        public static final int p6 = 396;
        @androidx.annotation.f_2
        public static final int p7 = 448;
        @androidx.annotation.f_2
        public static final int q = 33;
        @androidx.annotation.f_2
        public static final int q0 = 85;
        @androidx.annotation.f_2
        public static final int q1 = 137;
        @androidx.annotation.f_2
        public static final int q2 = 189;
        @androidx.annotation.f_2
        public static final int q3 = 241;
        @androidx.annotation.f_2
        public static final int q4 = 293;
        @androidx.annotation.f_2
        public static final int q5 = 345;
        @androidx.annotation.f_2
        public static final int q6 = 397;
        @androidx.annotation.f_2
        public static final int q7 = 449;
        @androidx.annotation.f_2
        public static final int r = 34;
        @androidx.annotation.f_2
        public static final int r0 = 86;
        @androidx.annotation.f_2
        public static final int r1 = 138;
        @androidx.annotation.f_2
        public static final int r2 = 190;
        @androidx.annotation.f_2
        public static final int r3 = 242;
        @androidx.annotation.f_2
        public static final int r4 = 294;
        @androidx.annotation.f_2
        public static final int r5 = 346;
        @androidx.annotation.f_2
        public static final int r6 = 398;
        @androidx.annotation.f_2
        public static final int r7 = 450;
        @androidx.annotation.f_2
        public static final int s = 35;
        @androidx.annotation.f_2
        public static final int s0 = 87;
        @androidx.annotation.f_2
        public static final int s1 = 139;
        @androidx.annotation.f_2
        public static final int s2 = 191;
        @androidx.annotation.f_2
        public static final int s3 = 243;
        @androidx.annotation.f_2
        public static final int s4 = 295;
        @androidx.annotation.f_2
        public static final int s5 = 347;
        @androidx.annotation.f_2
        public static final int s6 = 399;
        @androidx.annotation.f_2
        public static final int s7 = 451;
        @androidx.annotation.f_2
        public static final int t = 36;
        @androidx.annotation.f_2
        public static final int t0 = 88;
        @androidx.annotation.f_2
        public static final int t1 = 140;
        @androidx.annotation.f_2
        public static final int t2 = 192;
        @androidx.annotation.f_2
        public static final int t3 = 244;
        @androidx.annotation.f_2
        public static final int t4 = 296;
        @androidx.annotation.f_2
        public static final int t5 = 348;
        @androidx.annotation.f_2
        public static final int t6 = 400;
        @androidx.annotation.f_2
        public static final int t7 = 452;
        @androidx.annotation.f_2
        public static final int u = 37;
        @androidx.annotation.f_2
        public static final int u0 = 89;
        @androidx.annotation.f_2
        public static final int u1 = 141;
        @androidx.annotation.f_2
        public static final int u2 = 193;
        @androidx.annotation.f_2
        public static final int u3 = 245;
        @androidx.annotation.f_2
        public static final int u4 = 297;
        @androidx.annotation.f_2
        public static final int u5 = 349;
        @androidx.annotation.f_2
        public static final int u6 = 401;
        @androidx.annotation.f_2
        public static final int u7 = 453;
        @androidx.annotation.f_2
        public static final int v = 38;
        @androidx.annotation.f_2
        public static final int v0 = 90;
        @androidx.annotation.f_2
        public static final int v1 = 142;
        @androidx.annotation.f_2
        public static final int v2 = 194;
        @androidx.annotation.f_2
        public static final int v3 = 246;
        @androidx.annotation.f_2
        public static final int v4 = 298;
        @androidx.annotation.f_2
        public static final int v5 = 350;
        @androidx.annotation.f_2
        public static final int v6 = 402;
        @androidx.annotation.f_2
        public static final int v7 = 454;
        @androidx.annotation.f_2
        public static final int w = 39;
        @androidx.annotation.f_2
        public static final int w0 = 91;
        @androidx.annotation.f_2
        public static final int w1 = 143;
        @androidx.annotation.f_2
        public static final int w2 = 195;
        @androidx.annotation.f_2
        public static final int w3 = 247;
        @androidx.annotation.f_2
        public static final int w4 = 299;
        @androidx.annotation.f_2
        public static final int w5 = 351;
        @androidx.annotation.f_2
        public static final int w6 = 403;
        @androidx.annotation.f_2
        public static final int w7 = 455;
        @androidx.annotation.f_2
        public static final int x = 40;
        @androidx.annotation.f_2
        public static final int x0 = 92;
        @androidx.annotation.f_2
        public static final int x1 = 144;
        @androidx.annotation.f_2
        public static final int x2 = 196;
        @androidx.annotation.f_2
        public static final int x3 = 248;
        @androidx.annotation.f_2
        public static final int x4 = 300;
        @androidx.annotation.f_2
        public static final int x5 = 352;
        @androidx.annotation.f_2
        public static final int x6 = 404;
        @androidx.annotation.f_2
        public static final int x7 = 456;
        @androidx.annotation.f_2
        public static final int y = 41;
        @androidx.annotation.f_2
        public static final int y0 = 93;
        @androidx.annotation.f_2
        public static final int y1 = 145;
        @androidx.annotation.f_2
        public static final int y2 = 197;
        @androidx.annotation.f_2
        public static final int y3 = 249;
        @androidx.annotation.f_2
        public static final int y4 = 301;
        @androidx.annotation.f_2
        public static final int y5 = 353;
        @androidx.annotation.f_2
        public static final int y6 = 405;
        @androidx.annotation.f_2
        public static final int y7 = 457;
        @androidx.annotation.f_2
        public static final int z = 42;
        @androidx.annotation.f_2
        public static final int z0 = 94;
        @androidx.annotation.f_2
        public static final int z1 = 146;
        @androidx.annotation.f_2
        public static final int z2 = 198;
        @androidx.annotation.f_2
        public static final int z3 = 250;
        @androidx.annotation.f_2
        public static final int z4 = 302;
        @androidx.annotation.f_2
        public static final int z5 = 354;
        @androidx.annotation.f_2
        public static final int z6 = 406;
        @androidx.annotation.f_2
        public static final int z7 = 458;
    }

    /**
     * Every field here carries the same androidx.annotation.a_2 annotation. The block runs from 1
     * to 16 (a–p) and holds the lowest values in ResourceIds.
     */
    public static final class anim {
        /**
         * a = 1 is the smallest value in the table. No field anywhere in ResourceIds has the value
         * 0.
         */
        @androidx.annotation.a_2
        public static final int a = 1;
        @androidx.annotation.a_2
        public static final int b = 2;
        @androidx.annotation.a_2
        public static final int c = 3;
        @androidx.annotation.a_2
        public static final int d = 4;
        @androidx.annotation.a_2
        public static final int e = 5;
        @androidx.annotation.a_2
        public static final int f = 6;
        @androidx.annotation.a_2
        public static final int g = 7;
        @androidx.annotation.a_2
        public static final int h = 8;
        @androidx.annotation.a_2
        public static final int i = 9;
        @androidx.annotation.a_2
        public static final int j = 10;
        @androidx.annotation.a_2
        public static final int k = 11;
        @androidx.annotation.a_2
        public static final int l = 12;
        @androidx.annotation.a_2
        public static final int m = 13;
        @androidx.annotation.a_2
        public static final int n = 14;
        @androidx.annotation.a_2
        public static final int o = 15;
        /**
         * p = 16 is the last value in this block. q would be 17, which is attr's a.
         */
        @androidx.annotation.a_2
        public static final int p = 16;
    }
}
