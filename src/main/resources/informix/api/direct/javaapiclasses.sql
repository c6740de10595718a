-- Value classes kept in the database (DBMSClassLoader): per SQL type name, the compiled bytes of
-- the Java value class the factory instantiates for that type, in a blob.
create table javaapiclasses (
    japicl_classname varchar(128) not null primary key,
    japicl_class blob
);
