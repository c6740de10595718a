/*
 * Builds type and row descriptors from the PostgreSQL catalog or from type strings and interns
 * them in static maps keyed by the numeric handles that MiTypeDescriptor, MiRowDescriptor, MiRow
 * and MiCollection carry. forPg reads pg_type, and pg_attribute for composites, and caches each
 * result per connection. describe types a result's columns, and read and fromText turn column text
 * or binary values into Java objects. Rows and collections keep those objects and encode one value
 * at a time into PgValues buffers, which are freed on release or close.
 */
package informix.api.direct.libmi;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.postgresql.core.Field;
import org.postgresql.util.PGInterval;

/**
 * Stand-in for the native client library, Java side: type and row descriptors made from
 * PostgreSQL's types, the rows of results, and collections (PostgreSQL arrays), with the natives
 * of MiTypeDescriptor, MiRowDescriptor, MiRow and MiCollection. A composite type is a named row
 * type, an anonymous record an unnamed row; an array is a list, a domain over an array whose name
 * ends in "_set" or "_multiset" a set or a multiset; domains blob and clob over oid hold large
 * objects; any other domain is a distinct type over its base type.
 */
final class PgTypes {

    static final int BASE = 0, ROW = 1, SET = 2, MULTISET = 3, LIST = 4;

    static final class TypeDesc {
        final long handle = StandIn.newHandle();
        String name, full, pg = "text";
        int length = -1, maxLength = -1, precision = -1, scale = -1, kind = BASE;
        TypeDesc element, source;
        RowDesc row;

        /** The name whose byte layout the values take. */
        String layout() { return source != null ? source.layout() : name; }
    }

    static final class RowDesc {
        final long handle = StandIn.newHandle();
        final String[] names;
        final TypeDesc[] types;

        RowDesc(String[] names, TypeDesc[] types) {
            this.names = names;
            this.types = types;
            rowDescs.put(handle, this);
        }
    }

    static final class RowEntry {
        final PgConnection conn;
        final RowDesc desc;
        final Object[] values;
        final List<Long> buffers = new ArrayList<>();

        RowEntry(PgConnection conn, RowDesc desc, Object[] values) {
            this.conn = conn;
            this.desc = desc;
            this.values = values;
        }
    }

    static final class Collection {
        final PgConnection conn;
        final TypeDesc type;
        final List<Object> elements;
        int position;
        long buffer;

        Collection(PgConnection conn, TypeDesc type, List<Object> elements) {
            this.conn = conn;
            this.type = type;
            this.elements = elements;
        }
    }

    static final Map<Long, TypeDesc> types = new ConcurrentHashMap<>();
    static final Map<String, TypeDesc> interned = new ConcurrentHashMap<>();
    static final Map<Long, MiTypeDescriptor> javaTypes = new ConcurrentHashMap<>();
    static final Map<Long, RowDesc> rowDescs = new ConcurrentHashMap<>();
    static final Map<Long, RowEntry> rows = new ConcurrentHashMap<>();
    static final Map<Long, Collection> collections = new ConcurrentHashMap<>();
    static final RowDesc EMPTY = new RowDesc(new String[0], new TypeDesc[0]);
    /** An anonymous record column, until its values are seen. */
    static final TypeDesc RECORD = new TypeDesc();
    static {
        RECORD.name = RECORD.full = "lvarchar";
        RECORD.pg = "record";
        types.put(RECORD.handle, RECORD);
    }

    // ------------------------------------------------------------------ type descriptors

    /** A base type: bare server name, full type string, PostgreSQL type it is read as. */
    static TypeDesc base(String name, String full, String pg, int length) {
        return interned.computeIfAbsent(full, f -> {
            TypeDesc t = new TypeDesc();
            t.name = name;
            t.full = f;
            t.pg = pg;
            t.length = length;
            types.put(t.handle, t);
            return t;
        });
    }

    static int qualifier(int len, int start, int end) {
        return (len << 8) | (start << 4) | end;
    }

    static TypeDesc datetime(String pg, int fraction) {
        int start = pg.startsWith("time") && !pg.startsWith("timestamp") ? 6 : 0;
        int end = fraction <= 0 ? 10 : 10 + Math.min(fraction, 5);
        String[] units = { "year", "", "month", "", "day", "", "hour", "", "minute", "", "second" };
        String full = "datetime " + units[start] + " to " + (end == 10 ? "second" : "fraction(" + (end - 10) + ")");
        int len = (start == 0 ? 4 : 2) + end - start;
        return base("datetime", full, pg, qualifier(len, start, end));
    }

    static TypeDesc interval(boolean yearMonth) {
        return yearMonth ? base("interval", "interval year(4) to month", "interval", qualifier(6, 0, 2))
            : base("interval", "interval day(2) to fraction(5)", "interval", qualifier(13, 4, 15));
    }

    static TypeDesc decimal(String name, String pg, int precision, int scale) {
        String full = precision < 0 ? name : name + "(" + precision + (scale >= 0 ? "," + scale : "") + ")";
        TypeDesc t = base(name, full, pg, -1);
        t.precision = precision < 0 ? 32 : precision;
        t.scale = scale < 0 ? 255 : scale;
        return t;
    }

    static TypeDesc character(String name, String pg, int n) {
        TypeDesc t = base(name, n < 0 ? name : name + "(" + n + ")", pg, name.equals("char") && n > 0 ? n : -1);
        t.maxLength = n;
        return t;
    }

    static TypeDesc collection(int kind, TypeDesc element) {
        String full = new String[] { "", "", "set", "multiset", "list" }[kind] + "(" + element.full + " not null)";
        return interned.computeIfAbsent(full, f -> {
            TypeDesc t = new TypeDesc();
            t.name = t.full = f;
            t.kind = kind;
            t.element = element;
            t.pg = "_" + element.pg;
            types.put(t.handle, t);
            return t;
        });
    }

    static TypeDesc row(String name, String[] names, TypeDesc[] fields) {
        StringBuilder full = new StringBuilder("row(");
        for (int i = 0; i < names.length; i++)
            full.append(i > 0 ? ", " : "").append(names[i]).append(' ').append(fields[i].full);
        String key = name != null ? name : full.append(')').toString();
        TypeDesc t = new TypeDesc();
        t.name = t.full = key;
        t.kind = ROW;
        t.pg = name != null ? name : "record";
        t.row = new RowDesc(names, fields);
        types.put(t.handle, t);
        return t;
    }

    /** The type descriptor of a PostgreSQL type with its type modifier, looked up in the catalog. */
    static TypeDesc forPg(PgConnection c, int oid, int mod) throws SQLException {
        String key = oid + "/" + mod;
        TypeDesc t = c.pgTypes.get(key);
        if (t != null)
            return t;
        String typname, typtype, category;
        int elem, basetype, basemod, relid;
        try (PreparedStatement st = c.jdbc.prepareStatement(
            "select typname, typtype, typcategory, typelem, typbasetype, typtypmod, typrelid from pg_type where oid = ?")) {
            st.setInt(1, oid);
            ResultSet rs = st.executeQuery();
            if (!rs.next())
                return base("lvarchar", "lvarchar", "text", -1);
            typname = rs.getString(1);
            typtype = rs.getString(2);
            category = rs.getString(3);
            elem = rs.getInt(4);
            basetype = rs.getInt(5);
            basemod = rs.getInt(6);
            relid = rs.getInt(7);
        }
        if (typtype.equals("d")) {
            TypeDesc base = forPg(c, basetype, basemod);
            if (typname.equals("blob") || typname.equals("clob")) {
                t = base(typname, typname, "oid", 72);
            } else if (base.kind == LIST) {
                int kind = typname.endsWith("_multiset") ? MULTISET : typname.endsWith("_set") ? SET : LIST;
                t = collection(kind, base.element);
            } else if (base.kind != BASE) {
                t = base;
            } else {
                t = interned.computeIfAbsent(c.database + "." + typname, k -> {
                    TypeDesc d = new TypeDesc();
                    d.name = d.full = typname;
                    d.source = base;
                    d.pg = base.pg;
                    d.length = base.length;
                    d.maxLength = base.maxLength;
                    d.precision = base.precision;
                    d.scale = base.scale;
                    types.put(d.handle, d);
                    return d;
                });
            }
        } else if (category.equals("A") && elem != 0) {
            t = collection(LIST, forPg(c, elem, mod));
        } else if (typtype.equals("c")) {
            t = interned.get(c.database + "." + typname);
            if (t == null) {
                List<String> names = new ArrayList<>();
                List<TypeDesc> fields = new ArrayList<>();
                try (PreparedStatement st = c.jdbc.prepareStatement("select attname, atttypid, atttypmod from pg_attribute"
                    + " where attrelid = ? and attnum > 0 and not attisdropped order by attnum")) {
                    st.setInt(1, relid);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        names.add(rs.getString(1));
                        fields.add(forPg(c, rs.getInt(2), rs.getInt(3)));
                    }
                }
                t = row(typname, names.toArray(new String[0]), fields.toArray(new TypeDesc[0]));
                interned.put(c.database + "." + typname, t);
            }
        } else {
            t = forBase(typname, mod);
        }
        c.pgTypes.put(key, t);
        return t;
    }

    static TypeDesc forBase(String typname, int mod) {
        switch (typname) {
            case "int2": return base("smallint", "smallint", "int2", 2);
            case "int4": return base("integer", "integer", "int4", 4);
            case "int8": return base("int8", "int8", "int8", 8);
            case "oid": return base("int8", "int8", "oid", 8);
            case "float4": return base("real", "real", "float4", 4);
            case "float8": return base("double precision", "double precision", "float8", 8);
            case "numeric": return mod < 4 ? decimal("decimal", "numeric", -1, -1)
                : decimal("decimal", "numeric", ((mod - 4) >> 16) & 0xffff, (mod - 4) & 0xffff);
            case "money": return decimal("money", "money", 16, 2);
            case "bool": return base("boolean", "boolean", "bool", 1);
            case "date": return base("date", "date", "date", 4);
            case "timestamp": case "timestamptz": case "time": case "timetz":
                return datetime(typname, mod < 0 ? 6 : mod);
            case "interval": return interval(mod >= 0 && ((mod >> 16) & ~0x6) == 0 && ((mod >> 16) & 0x6) != 0);
            case "bpchar": return character("char", "bpchar", mod < 4 ? 1 : mod - 4);
            case "varchar": return character("varchar", "varchar", mod < 4 ? -1 : mod - 4);
            case "bytea": return base("byte", "byte", "bytea", -1);
            default: return base("lvarchar", "lvarchar", "text", -1);
        }
    }

    /** The type descriptor named by a type string in the server's syntax, or null. */
    static TypeDesc forName(PgConnection c, String spec) throws SQLException {
        String s = spec.trim().toLowerCase().replaceAll("\\s+", " ");
        int paren = s.indexOf('(');
        String head = (paren < 0 ? s : s.substring(0, paren)).trim();
        String args = paren < 0 ? "" : s.substring(paren + 1, s.lastIndexOf(')') < paren ? s.length() : s.lastIndexOf(')'));
        String[] nums = args.split(",");
        int n1 = args.matches("\\d+(,\\d+)?") ? Integer.parseInt(nums[0].trim()) : -1;
        int n2 = nums.length > 1 && n1 >= 0 ? Integer.parseInt(nums[1].trim()) : -1;
        switch (head) {
            case "smallint": return base("smallint", "smallint", "int2", 2);
            case "integer": case "int": return base("integer", "integer", "int4", 4);
            case "serial": return base("serial", "serial", "int4", 4);
            case "int8": case "bigint": return base("int8", "int8", "int8", 8);
            case "serial8": return base("serial8", "serial8", "int8", 8);
            case "real": case "smallfloat": return base(head, head, "float4", 4);
            case "float": case "double precision": return base(head, head, "float8", 8);
            case "decimal": case "numeric": return decimal(head, "numeric", n1, n2);
            case "money": return decimal("money", "money", 16, 2);
            case "boolean": return base("boolean", "boolean", "bool", 1);
            case "date": return base("date", "date", "date", 4);
            case "time": return datetime("time", 5);
            case "timestamp": return datetime("timestamp", 5);
            case "char": case "character": return character("char", "bpchar", n1 < 0 ? 1 : n1);
            case "varchar": return character("varchar", "varchar", n1);
            case "lvarchar": return base("lvarchar", "lvarchar", "text", -1);
            case "text": return base("text", "text", "bytea", -1);
            case "byte": return base("byte", "byte", "bytea", -1);
            case "blob": case "clob": return base(head, head, "oid", 72);
        }
        if (head.startsWith("datetime"))
            return datetime(s.contains("year") ? "timestamp" : "time", s.contains("fraction") ? 5 : 0);
        if (head.startsWith("interval"))
            return interval(s.matches(".*(year|month).*") && !s.matches(".*(day|hour|minute|second|fraction).*"));
        if (head.equals("set") || head.equals("multiset") || head.equals("list")) {
            TypeDesc element = forName(c, args.replaceAll(" not null$", ""));
            return element == null ? null : collection(head.equals("set") ? SET : head.equals("list") ? LIST : MULTISET, element);
        }
        if (c == null)
            return null;
        try (PreparedStatement st = c.jdbc.prepareStatement("select oid from pg_type where typname = ?")) {
            st.setString(1, head);
            ResultSet rs = st.executeQuery();
            return rs.next() ? forPg(c, rs.getInt(1), -1) : null;
        }
    }

    /** The row descriptor of a result, from the columns' declared types (so domains are seen). */
    static RowDesc describe(PgConnection c, ResultSetMetaData md) throws SQLException {
        int n = md.getColumnCount();
        String[] names = new String[n];
        TypeDesc[] types = new TypeDesc[n];
        Field[] fields;
        try {
            java.lang.reflect.Field f = org.postgresql.jdbc.PgResultSetMetaData.class.getDeclaredField("fields");
            f.setAccessible(true);
            fields = (Field[]) f.get(md);
        } catch (ReflectiveOperationException e) {
            throw new SQLException(e);
        }
        Object[] tables = new Object[n], positions = new Object[n];
        for (int i = 0; i < n; i++) {
            tables[i] = fields[i].getTableOid();
            positions[i] = (int) fields[i].getPositionInTable();
        }
        try (PreparedStatement st = c.jdbc.prepareStatement("select a.atttypid, a.atttypmod"
            + " from unnest(?::oid[], ?::int2[]) with ordinality k(rel, num, ord)"
            + " left join pg_attribute a on a.attrelid = k.rel and a.attnum = k.num order by k.ord")) {
            st.setArray(1, c.jdbc.createArrayOf("int4", tables));
            st.setArray(2, c.jdbc.createArrayOf("int4", positions));
            ResultSet rs = st.executeQuery();
            for (int i = 0; i < n && rs.next(); i++) {
                names[i] = md.getColumnLabel(i + 1);
                int oid = rs.getInt(1) != 0 ? rs.getInt(1) : fields[i].getOID();
                int mod = rs.getInt(1) != 0 ? rs.getInt(2) : fields[i].getMod();
                types[i] = oid == 2249 ? RECORD : forPg(c, oid, mod);
            }
        }
        return new RowDesc(names, types);
    }

    /**
     * A result whose anonymous record columns were read as text: each becomes an unnamed row of
     * text fields, as many as its first value has, and its values are parsed.
     */
    static RowDesc records(RowDesc d, List<Object[]> rows) throws SQLException {
        if (!java.util.Arrays.asList(d.types).contains(RECORD))
            return d;
        TypeDesc[] types = d.types.clone();
        for (int col = 0; col < types.length; col++) {
            if (types[col] != RECORD)
                continue;
            int count = 0;
            for (Object[] r : rows)
                if (r[col] != null) {
                    count = split((String) r[col], '(', ')', ',').size();
                    break;
                }
            String[] names = new String[count];
            TypeDesc[] fields = new TypeDesc[count];
            for (int i = 0; i < count; i++) {
                names[i] = "f" + (i + 1);
                fields[i] = base("lvarchar", "lvarchar", "text", -1);
            }
            types[col] = interned.computeIfAbsent("record/" + count, k -> row(null, names, fields));
            for (Object[] r : rows)
                if (r[col] != null)
                    r[col] = fromText(types[col], (String) r[col]);
        }
        return new RowDesc(d.names, types);
    }

    // ------------------------------------------------------------------ values read from PostgreSQL

    /** The value of a result column as the codec takes it, or null for NULL. */
    static Object read(ResultSet rs, int i, TypeDesc t) throws SQLException {
        Object v;
        switch (t.kind == BASE ? t.pg : "") {
            case "int2": v = rs.getShort(i); break;
            case "int4": v = rs.getInt(i); break;
            case "int8": case "oid": v = rs.getLong(i); break;
            case "float4": v = rs.getFloat(i); break;
            case "float8": v = rs.getDouble(i); break;
            case "numeric": v = rs.getBigDecimal(i); break;
            case "bool": v = rs.getBoolean(i); break;
            case "bytea": v = rs.getBytes(i); break;
            default:
                String text = rs.getString(i);
                return text == null ? null : fromText(t, text);
        }
        return rs.wasNull() ? null : v;
    }

    /** The value of a PostgreSQL text form (a column, a field of a composite, an array element). */
    static Object fromText(TypeDesc t, String s) throws SQLException {
        if (t.kind == ROW) {
            List<String> parts = split(s, '(', ')', ',');
            Object[] fields = new Object[t.row.types.length];
            for (int i = 0; i < fields.length && i < parts.size(); i++)
                fields[i] = parts.get(i) == null ? null : fromText(t.row.types[i], parts.get(i));
            return fields;
        }
        if (t.kind != BASE) {
            List<Object> list = new ArrayList<>();
            for (String e : split(s, '{', '}', ','))
                list.add(e == null ? null : fromText(t.element, e));
            return list;
        }
        switch (t.pg) {
            case "int2": return Short.valueOf(s);
            case "int4": return Integer.valueOf(s);
            case "int8": case "oid": return Long.valueOf(s);
            case "float4": return Float.valueOf(s);
            case "float8": return Double.valueOf(s);
            case "numeric": return new BigDecimal(s);
            case "money": return new BigDecimal(s.replaceAll("[^0-9.-]", ""));
            case "bool": return s.startsWith("t");
            case "date": return LocalDate.parse(s);
            case "timestamp": return LocalDateTime.parse(s.replace(' ', 'T'));
            case "timestamptz": return OffsetDateTime.parse(s.replace(' ', 'T').replaceAll("([+-]\\d\\d)$", "$1:00"))
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
            case "time": return LocalTime.parse(s);
            case "timetz": return OffsetTime.parse(s.replaceAll("([+-]\\d\\d)$", "$1:00")).toLocalTime();
            case "interval": return new PGInterval(s);
            case "bytea": return org.postgresql.util.PGbytea.toBytes(s.getBytes());
            default: return s;
        }
    }

    /** The items of a composite or array text form; an unquoted NULL (or empty composite field) is null. */
    static List<String> split(String s, char open, char close, char comma) {
        List<String> items = new ArrayList<>();
        int i = s.indexOf(open) + 1, end = s.lastIndexOf(close);
        if (open == '{' && s.substring(i, end).trim().isEmpty())
            return items;
        StringBuilder b = new StringBuilder();
        boolean quoted = false, wasQuoted = false;
        int depth = 0;
        for (; i <= end; i++) {
            char ch = s.charAt(i);
            if (quoted) {
                if (ch == '\\' || (ch == '"' && i + 1 < end && s.charAt(i + 1) == '"' && open == '('))
                    b.append(s.charAt(++i));
                else if (ch == '"')
                    quoted = false;
                else
                    b.append(ch);
            } else if (ch == '"') {
                quoted = wasQuoted = true;
            } else if (depth == 0 && (ch == comma || i == end)) {
                String item = b.toString();
                items.add(wasQuoted ? item : open == '(' ? (item.isEmpty() ? null : item) : (item.equals("NULL") ? null : item));
                b.setLength(0);
                wasQuoted = false;
            } else {
                if (ch == '(' || ch == '{') depth++;
                if (ch == ')' || ch == '}') depth--;
                b.append(ch);
            }
        }
        return items;
    }

    // ------------------------------------------------------------------ rows

    static long newRow(PgConnection c, RowDesc d, Object[] values) {
        long h = StandIn.newHandle();
        rows.put(h, new RowEntry(c, d, values));
        c.rows.add(h);
        return h;
    }

    static void release(long h) {
        RowEntry r = rows.remove(h);
        if (r != null) {
            r.conn.rows.remove(h);
            synchronized (r.buffers) {
                for (long b : r.buffers)
                    PgValues.free(b);
            }
        }
    }

    static MiTypeDescriptor java(TypeDesc t) {
        return t == null ? null : javaTypes.computeIfAbsent(t.handle, MiTypeDescriptor::new);
    }

    static MiRowDescriptor java(RowDesc d) {
        return new MiRowDescriptor(d.handle);
    }

    // ------------------------------------------------------------------ MiRow natives

    static int impl_mi_value(MiRow self, int col, long[] val) {
        RowEntry r = rows.get(self.ptrVal);
        if (r == null || col < 0 || col >= r.values.length || r.values[col] == null)
            return Libmi.MI_NULL_VALUE;
        Object v = r.values[col];
        TypeDesc t = r.desc.types[col];
        if (t.kind == ROW) {
            val[0] = newRow(r.conn, t.row, (Object[]) v);
            return Libmi.MI_ROW_VALUE;
        }
        if (t.kind != BASE) {
            val[0] = newCollection(r.conn, t, new ArrayList<>((List<?>) v));
            return Libmi.MI_COLLECTION_VALUE;
        }
        byte[] b = PgValues.encode(t.layout(), t.length, v);
        long h = PgValues.store(b);
        synchronized (r.buffers) {
            r.buffers.add(h);
        }
        val[0] = h;
        val[1] = b.length;
        return Libmi.MI_NORMAL_VALUE;
    }

    static MiRowDescriptor getRowDesc(MiRow self) {
        RowEntry r = rows.get(self.ptrVal);
        return java(r == null ? EMPTY : r.desc);
    }

    static void release(MiRow self) {
        release(self.ptrVal);
    }

    // ------------------------------------------------------------------ MiRowDescriptor natives

    private static RowDesc rd(MiRowDescriptor self) {
        RowDesc d = rowDescs.get(self.getHandle());
        return d == null ? EMPTY : d;
    }

    static int mi_column_count(MiRowDescriptor self) { return rd(self).names.length; }
    static String mi_column_name(MiRowDescriptor self, int i) { return rd(self).names[i]; }
    static String mi_column_type_name(MiRowDescriptor self, int i) { return rd(self).types[i].full; }
    static MiTypeDescriptor mi_get_column_typedesc(MiRowDescriptor self, int i) { return java(rd(self).types[i]); }
    static int mi_column_id(MiRowDescriptor self, String name) { return java.util.Arrays.asList(rd(self).names).indexOf(name); }
    /**
     * This method and the mi_column_ methods below it return fixed values (true, 0, null or false)
     * whatever the column is, whereas the DataBlade API's functions of these names report each
     * column's own nullability, bounds, lengths, subtypes and composite descriptor.
     */
    static boolean mi_column_nullable(MiRowDescriptor self, int i) { return true; }
    static int mi_column_bound(MiRowDescriptor self, int i) { return 0; }
    static String mi_column_constructor_id(MiRowDescriptor self, int i) { return null; }
    static String mi_column_constructor_name(MiRowDescriptor self, int i) { return null; }
    static boolean mi_column_is_arrayof(MiRowDescriptor self, int i) { return false; }
    static boolean mi_column_is_composite(MiRowDescriptor self, int i) { return false; }
    static boolean mi_column_is_ref(MiRowDescriptor self, int i) { return false; }
    static boolean mi_column_is_setof(MiRowDescriptor self, int i) { return false; }
    static int mi_column_parameter(MiRowDescriptor self, int i) { return 0; }
    static String mi_column_subtype_id(MiRowDescriptor self, int i) { return null; }
    static String mi_column_subtype_name(MiRowDescriptor self, int i) { return null; }
    static int mi_column_type_align(MiRowDescriptor self, int i) { return 0; }
    static int mi_column_type_bound(MiRowDescriptor self, int i) { return 0; }
    static int mi_column_type_byvalue(MiRowDescriptor self, int i) { return 0; }
    static String mi_column_type_id(MiRowDescriptor self, int i) { return null; }
    static int mi_column_type_length(MiRowDescriptor self, int i) { return 0; }
    static int mi_column_type_parameter(MiRowDescriptor self, int i) { return 0; }
    static MiRowDescriptor mi_composite_column_desc(MiRowDescriptor self, int i) { return null; }

    // ------------------------------------------------------------------ MiTypeDescriptor natives

    private static TypeDesc td(MiTypeDescriptor self) {
        return types.get(self.typeDesc);
    }

    static long mi_typedesc_typeid(MiTypeDescriptor self) { return self.typeDesc; }

    static long mi_typestring_to_typedesc(long con, String name) {
        try {
            PgConnection c = PgConnection.connections.get(con);
            TypeDesc t = name == null ? null : forName(c, name);
            return t == null ? 0 : t.handle;
        } catch (SQLException | RuntimeException e) {
            return 0;
        }
    }

    static String mi_get_name(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? null : t.name; }
    static String mi_full_name(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? null : t.full; }
    static int mi_get_length(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? -1 : t.length; }
    static int mi_get_maxlength(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? -1 : t.maxLength; }
    static int mi_get_precision(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? -1 : t.precision; }
    static int mi_get_scale(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? -1 : t.scale; }
    static boolean mi_is_row(MiTypeDescriptor self) { return kind(self) == ROW; }
    static boolean mi_is_set(MiTypeDescriptor self) { return kind(self) == SET; }
    static boolean mi_is_multiset(MiTypeDescriptor self) { return kind(self) == MULTISET; }
    static boolean mi_is_list(MiTypeDescriptor self) { return kind(self) == LIST; }
    static boolean mi_is_collection(MiTypeDescriptor self) { return kind(self) >= SET; }
    static boolean mi_is_complex(MiTypeDescriptor self) { return kind(self) > BASE; }
    static boolean mi_is_constructor(MiTypeDescriptor self) { return kind(self) > BASE; }
    /**
     * Reference types are never reported here: both methods return false for every type, whereas
     * the DataBlade API reports true for a reference type.
     */
    static boolean mi_is_ref(MiTypeDescriptor self) { return false; }
    static boolean mi_is_reference(MiTypeDescriptor self) { return false; }
    static boolean mi_is_distinct(MiTypeDescriptor self) { TypeDesc t = td(self); return t != null && t.source != null; }
    static MiTypeDescriptor mi_get_source_type(MiTypeDescriptor self) { TypeDesc t = td(self); return t == null ? null : java(t.source); }
    static MiTypeDescriptor implElementTypedesc(MiTypeDescriptor self) { TypeDesc t = td(self); return java(t == null ? null : t.element); }
    static MiTypeDescriptor mi_constructor_typedesc(MiTypeDescriptor self) { return null; }
    static String mi_owner(MiTypeDescriptor self) { return null; }

    static MiRowDescriptor mi_get_row_desc(MiTypeDescriptor self) {
        TypeDesc t = td(self);
        return java(t == null || t.row == null ? EMPTY : t.row);
    }

    private static int kind(MiTypeDescriptor self) {
        TypeDesc t = td(self);
        return t == null ? -1 : t.kind;
    }

    // ------------------------------------------------------------------ MiCollection natives

    static long newCollection(PgConnection c, TypeDesc t, List<Object> elements) {
        elements.removeIf(e -> e == null);
        long h = StandIn.newHandle();
        collections.put(h, new Collection(c, t, elements));
        return h;
    }

    static long impl_mi_create(long con, long elementType) {
        TypeDesc element = types.get(elementType);
        return newCollection(PgConnection.connections.get(con),
            element == null ? null : collection(LIST, element), new ArrayList<>());
    }

    static long impl_mi_open(MiCollection self, long con, long value) {
        Collection c = collections.get(value);
        if (c == null)
            return 0;
        long h = StandIn.newHandle();
        collections.put(h, new Collection(c.conn, c.type, c.elements));
        return h;
    }

    static int impl_mi_fetch(MiCollection self, long con, long desc, int flag, int rowId, long[] elem) {
        Collection c = collections.get(desc);
        if (c == null)
            return -1;
        PgValues.free(c.buffer);
        c.buffer = 0;
        int n = c.elements.size();
        switch (flag) {
            case 1: c.position -= 2; break;
            case 2: c.position = 0; break;
            case 3: c.position = n - 1; break;
            case 4: c.position = rowId - 1; break;
            case 5: c.position += rowId - 1; break;
        }
        if (c.position < 0 || c.position >= n)
            return 4;
        Object v = c.elements.get(c.position++);
        switch (c.type.element.layout()) {
            case "smallint": case "integer": case "serial": case "int8": case "serial8":
                elem[0] = ((Number) v).longValue();
                return 0;
            case "date":
                elem[0] = ((LocalDate) v).toEpochDay() + 25568;
                return 0;
            case "real": case "smallfloat": case "float": case "double precision":
                elem[0] = (long) ((Number) v).doubleValue();
                return 0;
        }
        byte[] b = v instanceof Object[] || v instanceof List ? new byte[0]
            : PgValues.encode(c.type.element.layout(), c.type.element.length, v);
        c.buffer = elem[0] = PgValues.store(b);
        elem[1] = b.length;
        return 0;
    }

    /**
     * The flag and rowId arguments are not used, so each value is appended at the end of the list,
     * whereas the DataBlade API's collection insert places it at the cursor position that its
     * action and jump arguments select.
     */
    static int impl_mi_insert(MiCollection self, long con, long desc, long value, int flag, int rowId) {
        Collection c = collections.get(desc);
        if (c == null || c.type == null)
            return -1;
        c.elements.add(PgValues.decode(c.type.element.layout(), PgValues.buffer(value)));
        return 0;
    }

    static int implMiClose(MiCollection self, long con, long desc) {
        Collection c = collections.remove(desc);
        if (c != null)
            PgValues.free(c.buffer);
        return 0;
    }
}
