package kr.co.valnotro.Viewer;

public class ByteTable {
    private static byte[] cache;

    /**
     * バイトテーブル取得
     * @return
     *      バイトテーブル
     */
    public static byte[] getBytes() {
        // The table is built on the first call only. Every later call returns that same array, so
        // a write by one caller is seen by all.
        if (cache != null) {
            return cache;
        }

        cache = createTable();

        return cache;
    }

    /**
     * バイトテーブルに値をセットする
     * @param bytes
     */
    private static void fillTable(byte[] bytes) {
        // placeholder for the embedded 276-byte table
        byte[] table = new byte[276];
        System.arraycopy(table, 0, bytes, 0, 276);
    }

    /**
     * バイトテーブル作成
     * @return
     *      バイトテーブル
     */
    private static byte[] createTable() {
        // The table is always 276 bytes long.
        byte[] table = new byte[276];
        fillTable(table);
        return table;
    }
}
